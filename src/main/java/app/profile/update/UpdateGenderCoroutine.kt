/*
 * Reloads the profile and sends the selected gender's key under "gender"; a null gender throws
 * before the request.
 */
package app.profile.update

import app.extensions.unwrap
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

class UpdateGenderCoroutine(private val viewModel: SettingsEditProfileViewModel) {

    suspend operator fun invoke() {
        viewModel.loadProfile()
        val gender = viewModel.gender.value!!
        viewModel.profileRepository.updateProfile(mapOf("gender" to gender.key)).unwrap()?.let {
            // Reached only if unwrap returns non-null.
            viewModel.updateSuccess.set(true)
        }
        viewModel.onProfileUpdated()
    }
}
