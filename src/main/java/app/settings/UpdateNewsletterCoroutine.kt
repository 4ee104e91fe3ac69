/*
 * Sends the newsletter flag through the profile repository under a progress indicator and passes
 * the result to refreshIfSuccessful. Progress is hidden 200 ms afterwards.
 */
package app.settings

import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.updateNewsletter(value: Boolean) {
            showProgress()
            profileRepository.updateNewsletter(newsletter = value)
                .run {
                    refreshIfSuccessful(this)
                }
            delay(200)
            hideProgress()
}
