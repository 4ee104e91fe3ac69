/*
 * Reloads the profile, then sends first and last name together in one map, so both fields go in a
 * single update request.
 */
package app.profile.update

import app.extensions.unwrap
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

class UpdateNameCoroutine(private val viewModel: SettingsEditProfileViewModel) {

    suspend operator fun invoke() {
        viewModel.loadProfile()
        // Both names must be non-null, or this throws before sending.
        val firstName = viewModel.firstName.value!!
        val lastName = viewModel.lastName.value!!

        viewModel.profileRepository.updateProfile(mapOf(
            "first_name" to firstName,
            "last_name" to lastName
        )).unwrap()?.let {
            viewModel.updateSuccess.set(true)
        }
        viewModel.onProfileUpdated()
    }
}
