/*
 * When invoked, asks the fragment's main view model to update the push token.
 */
package app.settings

import nu.veldezo.event_core.feature.settings.SettingsFragment

class LogOutCallback(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.mainViewModel.value.updatePushToken()
    }
}
