/*
 * Saves the live-tracking-updates flag under a progress indicator. The user's identification
 * decides between the profile endpoint and the anonymous settings endpoint, and the call's result
 * goes to refreshIfSuccessful.
 */
package app.settings

import app.auth2.AuthTokenStore
import app.extensions.apiCall
import app.repository.updateAnonymousSettings
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.updateLiveTrackingUpdates(value: Boolean) {
            showProgress()

            // Users without a unique identifier are saved through the profile's event_settings,
            // but only when a token exists; with neither, no request is made. Otherwise the flag
            // goes to the anonymous settings endpoint.
            if (!AuthTokenStore.hasUniqueIdentifier()) {
                if (AuthTokenStore.hasToken()) {
                    // update profile endpoint
                    profileRepository.updateProfile(
                        mapOf(
                            "event_settings" to linkedMapOf("live_tracking_updates" to value),
                        )
                    ).run {
                        refreshIfSuccessful(this)
                    }
                }
            } else {
                // update anonymous settings endpoint
                apiCall {
                    settingsRepository.updateAnonymousSettings(
                        mapOf("live_tracking_updates" to value)
                    )
                }.run {
                    refreshIfSuccessful(this)
                }
            }

            // The 200 ms wait applies on every branch, including the one where nothing was sent.
            delay(200)
            hideProgress()
}
