/*
 * Appends a GPS tracking switch, preset to the profile's current gpsEnabled value, to the shared
 * settings list each time it is invoked as a plain function.
 */
package app.settings

import app.event.SettingsItem
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.lechampion.R

class GpsTrackingItemAction(
    private val profile: Profile,
    private val items: MutableList<SettingsItem>,
) : () -> Unit {

    override fun invoke() {
        // A profile without eventSettings adds no item, so the list is left unchanged.
        profile.eventSettings?.let {
            items.add(
                SettingsItem.SettingsSwitchRemote(
                    iconResId = R.drawable.ic_tracking,
                    currentValue = it.gpsEnabled,
                    action = SettingsSwitchAction.USE_GPS,
                )
            )
        }
    }
}
