/*
 * Reloads the profile, sends the chosen country's code under "country", and calls onProfileUpdated
 * whether or not updateSuccess was set.
 */
package app.profile.update

import app.extensions.unwrap
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

class UpdateCountryCoroutine(private val viewModel: SettingsEditProfileViewModel) {

    suspend operator fun invoke() {
        viewModel.loadProfile()
        // Throws if no country is set.
        val country = viewModel.country.value!!
        viewModel.profileRepository.updateProfile(mapOf("country" to country.code)).unwrap()?.let {
            viewModel.updateSuccess.set(true)
        }
        viewModel.onProfileUpdated()
    }
}
