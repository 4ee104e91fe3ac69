/*
 * Reloads the profile and sends the email value as "email", then calls onProfileUpdated whether or
 * not updateSuccess was set.
 */
package app.profile.update

import app.extensions.unwrap
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

class UpdateEmailCoroutine(private val viewModel: SettingsEditProfileViewModel) {

    suspend operator fun invoke() {
        viewModel.loadProfile()
        // A null email throws before any request.
        val email = viewModel.email.value!!
        viewModel.profileRepository.updateProfile(mapOf("email" to email)).unwrap()?.let {
            viewModel.updateSuccess.set(true)
        }
        viewModel.onProfileUpdated()
    }
}
