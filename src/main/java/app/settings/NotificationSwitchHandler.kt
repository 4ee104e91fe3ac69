/*
 * Passes a notification switch's action and checked state to onSwitchClick, and does nothing when
 * that callback is null.
 */
package app.settings

import nu.veldezo.event_core.data.model.SettingsSwitchAction

class NotificationSwitchHandler(private val adapter: SettingsAdapter) : (SettingsSwitchAction, Boolean) -> Unit {
    override fun invoke(action: SettingsSwitchAction, checked: Boolean) {
        adapter.onSwitchClick?.invoke(
            action,
            checked,
        )
    }
}
