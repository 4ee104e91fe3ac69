/*
 * Reloads the profile and sends the old and new password together in one update, flagging success
 * only on a non-null unwrapped result.
 */
package app.profile.update

import app.extensions.unwrap
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

class UpdatePasswordCoroutine(private val viewModel: SettingsEditProfileViewModel) {

    suspend operator fun invoke() {
        viewModel.loadProfile()
        val oldPassword = viewModel.oldPassword.value!!
        val newPassword = viewModel.newPassword.value!!

        viewModel.profileRepository.updateProfile(mapOf(
            "old_password" to oldPassword,
            "new_password" to newPassword
        )).unwrap()?.let {
            viewModel.updateSuccess.set(true)
        }

        // Runs whether or not updateSuccess was set.
        viewModel.onProfileUpdated()
    }
}
