/*
 * Uploads new avatar bytes through the profile repository. The call is wrapped in apiCall and then
 * unwrapped, with the view model's loading state set around it.
 */
package app.profile.update

import app.extensions.apiCall
import app.extensions.unwrap
import app.repository.AvatarUpdate
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

internal suspend fun updateAvatar(viewModel: SettingsEditProfileViewModel, avatarBytes: ByteArray) {
    viewModel.startLoading()
    apiCall { AvatarUpdate(avatarBytes, viewModel.profileRepository).update() }.unwrap()
    // stopLoading is reached only after unwrap returns normally.
    viewModel.stopLoading()
}
