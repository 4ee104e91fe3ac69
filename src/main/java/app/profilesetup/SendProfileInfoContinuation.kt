/*
 * Sends the chosen role to the profile repository under "event_settings", after waiting for the
 * profile to be ready and before awaiting completion.
 */
package app.profilesetup

import app.extensions.unwrap
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel
import nu.veldezo.event_core.feature.profile.setup.ShakeField

internal suspend fun ProfileSetupViewModel.sendProfileInfo() {
    awaitProfileReady()

    val info = buildMap {
        put("role", role)
    }

    // When unwrap gives null, the start number field is told to shake.
    profileRepository.updateProfile(
        mapOf(
            "event_settings" to info
        )
    ).unwrap() ?: shakeEvent.setValue(ShakeField.StartNumber)

    awaitCompletion()
}
