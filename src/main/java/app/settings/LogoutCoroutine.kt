package app.settings

import holders.ActivityHolder
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.logout() {
            showProgress()
            // The current activity signs out; without one nothing is done.
            ActivityHolder.currentActivity?.logout(false)
            hideProgress()
}
