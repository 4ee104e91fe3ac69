/*
 * Saves the confirmed PIN through the profile repository with privacy on, between prepareUpdate
 * and finishUpdate.
 */
package app.settings.pincode

import app.extensions.unwrap
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel

suspend fun updatePinCodeJob(model: SettingsPinCodeViewModel, code: String) {
    model.prepareUpdate()
    val result = model.profileRepository.updatePrivacy(true, code)
    // Only a non-null unwrapped result sets mutableFlag.
    if (result.unwrap() != null) {
        model.mutableFlag.value = true
    }
    model.finishUpdate()
}
