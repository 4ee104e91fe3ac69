/*
 * Saves the general-updates flag under a progress indicator, picks the endpoint by how the user is
 * identified, and passes the call's result to refreshIfSuccessful.
 */
package app.settings

import app.auth2.AuthTokenStore
import app.extensions.apiCall
import app.repository.updateAnonymousSettings
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.updateGeneralUpdates(value: Boolean) {
            showProgress()

            // A unique identifier sends the flag to the anonymous settings endpoint. Without one,
            // the profile endpoint is called only when a token exists; otherwise nothing is sent.
            if (!AuthTokenStore.hasUniqueIdentifier()) {
                if (AuthTokenStore.hasToken()) {
                    // save to profile endpoint
                    profileRepository.updateProfile(
                        mapOf(
                            "event_settings" to linkedMapOf("general_updates" to value)
                        )
                    ).run {
                        refreshIfSuccessful(this)
                    }
                }
            } else {
                // save to anonymous settings endpoint
                apiCall {
                    settingsRepository.updateAnonymousSettings(
                        mapOf("general_updates" to value)
                    )
                }.run {
                    refreshIfSuccessful(this)
                }
            }

            // Progress stays visible for 200 ms after the call, even when no request was made.
            delay(200)
            hideProgress()
}
