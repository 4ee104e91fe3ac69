package app.settings

import app.core.ServiceRegistry
import nu.veldezo.event_core.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.logout() {
            showProgress()
            // Disabling the session handler is the whole logout; a null handler skips it silently.
            ServiceRegistry.sessionHandler?.setEnabled(false)
            hideProgress()
}
