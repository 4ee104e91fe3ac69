package app.profilesetup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel

internal suspend fun ProfileSetupImageViewModel.updateAvatar(avatarBytes: ByteArray) {
    // The upload runs only once the profile is ready, and completion is awaited afterwards.
    awaitProfileReady()

    apiCallSue {
        AvatarUpdate(avatarBytes, profileRepository)
    }.unwrap()

    awaitCompletion()
}
