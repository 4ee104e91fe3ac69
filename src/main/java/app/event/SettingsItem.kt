/*
 * Lists each kind of row a settings screen can hold as a sealed set of types, so an exhaustive
 * `when` over SettingsItem must handle headers, separators, switches, buttons, a value button, an
 * image and the distance-unit picker. Switches differ by where their value is kept: a local
 * preferences key, a remote SettingsSwitchAction, or a notification channel id together with an
 * action. Icons default to null, so any row can omit one.
 */
package app.event

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.lechampion.R

sealed interface SettingsItem {
    data class SettingsHeader(@StringRes val title: Int) : SettingsItem
    object SettingsSeparator : SettingsItem
    data class SettingsSwitchLocal(
        @DrawableRes val iconResId: Int? = null,
        val prefsKey: String,
        @StringRes val title: Int,
        val currentValue: Boolean
    ) :
        SettingsItem

    data class SettingsSwitchRemote(
        @DrawableRes val iconResId: Int? = null,
        val currentValue: Boolean,
        val action: SettingsSwitchAction
    ) :
        SettingsItem

    data class SettingsSwitchNotification(
        @DrawableRes val iconResId: Int? = null,
        val notificationChannelId: String,
        val currentValue: Boolean,
        val action: SettingsSwitchAction
    ) :
        SettingsItem

    data class SettingsButton(
        @DrawableRes val iconResId: Int? = null,
        val action: SettingsButtonAction
    ) :
        SettingsItem

    data class SettingsValueButton(
        val value: String,
        val action: SettingsButtonAction
    ) :
        SettingsItem

    data class SettingsImage(val imageUrl: String?, val overlayText: String) : SettingsItem
    /**
     * Both the key and the title default to the distance-unit setting, so a caller may pass only
     * the list of selectable units.
     */
    data class SettingsUnit(
        val prefsKey: String = PREFS_KEY,
        @StringRes val title: Int = R.string.settings_unit_distance,
        val items: List<EventUnit>
    ) : SettingsItem {
        companion object {
            const val PREFS_KEY = "unit_distance"
        }
    }
}
