package app.profilesetup

import app.extensions.apiCall
import app.extensions.unwrap
import app.repository.AvatarUpdate
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel

internal suspend fun ProfileSetupImageViewModel.updateAvatar(avatarBytes: ByteArray) {
    // The upload runs only once the profile is ready, and completion is awaited afterwards.
    awaitProfileReady()

    apiCall {
        AvatarUpdate(avatarBytes, profileRepository).update()
    }.unwrap()

    awaitCompletion()
}
