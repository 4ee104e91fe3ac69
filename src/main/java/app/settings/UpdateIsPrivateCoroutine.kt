/*
 * Sends the private flag to updatePrivacy, with null as its second argument, and passes the result
 * to refreshIfSuccessful. Progress is hidden after a 200 ms wait.
 */
package app.settings

import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.updateIsPrivate(value: Boolean) {
            showProgress()
            profileRepository.updatePrivacy(isPrivate = value, null)
                .run {
                    refreshIfSuccessful(this)
                }
            delay(200)
            hideProgress()
}
