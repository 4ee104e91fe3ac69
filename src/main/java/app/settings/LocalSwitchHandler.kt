/*
 * Forwards a switch change to the adapter's onSwitchClick; when that callback is null, the change
 * is dropped.
 */
package app.settings

import nu.veldezo.event_core.data.model.SettingsSwitchAction

class LocalSwitchHandler(private val adapter: SettingsAdapter) : (SettingsSwitchAction, Boolean) -> Unit {
    override fun invoke(action: SettingsSwitchAction, checked: Boolean) {
        adapter.onSwitchClick?.invoke(
            action,
            checked
        )
    }
}
