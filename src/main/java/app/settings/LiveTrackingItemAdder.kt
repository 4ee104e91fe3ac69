/*
 * Appends one live-tracking notification switch to the shared item list, on the live_tracking
 * channel, starting on only when settings is non-null and its liveTrackingUpdates is true.
 */
package app.settings

import nu.veldezo.event_core.data.model.EventSettings
import app.event.SettingsItem
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.lechampion.R

class LiveTrackingItemAdder(val items: MutableList<SettingsItem>, val settings: EventSettings?) :
    () -> Unit {
    override fun invoke() {
        items.add(
            SettingsItem.SettingsSwitchNotification(
                iconResId = R.drawable.ic_bell_padded, notificationChannelId = "live_tracking",
                currentValue = settings?.liveTrackingUpdates ?: false,
                action = SettingsSwitchAction.LIVE_TRACKING_UPDATES
            )
        )
    }
}
