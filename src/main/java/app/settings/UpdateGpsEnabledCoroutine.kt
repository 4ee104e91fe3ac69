/*
 * Sends the GPS flag through the profile repository under a progress indicator and hands the
 * result to refreshIfSuccessful. Progress is hidden 200 ms later.
 */
package app.settings

import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.updateGpsEnabled(value: Boolean) {
            showProgress()
            profileRepository.updateGpsEnabled(value)
                .run {
                    refreshIfSuccessful(this)
                }
            delay(200)
            hideProgress()
}
