package app.profilesetup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel

/**
 * Waits for the profile before sending the role, then waits for completion even if the update
 * returned nothing.
 */
internal suspend fun ProfileSetupViewModel.sendProfileInfo() {
    awaitProfileReady()

    val info = buildMap {
        put("role", role)
    }

    profileRepository.updateProfile(
        mapOf(
            "event_settings" to info
        )
    ).unwrap()?.let {
        // Fires only when the update result unwraps to a value.
        shakeEvent.fireTrue()
    }

    awaitCompletion()
}
