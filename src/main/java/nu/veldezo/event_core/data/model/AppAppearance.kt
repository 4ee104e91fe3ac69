/*
 * Lists the appearance choices shown in settings, each pairing a string resource with a night-mode
 * value. DARK and LIGHT use AppCompatDelegate's night-mode constants.
 */
package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import nu.veldezo.lechampion.R

/**
 * Provided settings ID's match with AppCompatDelegate
 */
enum class AppAppearance(
    @StringRes val nameRes: Int,
    val setting: Int,
) {
    SYSTEM(R.string.settings_appearance_system, -1),
    DARK(R.string.settings_appearance_dark, AppCompatDelegate.MODE_NIGHT_YES),
    LIGHT(R.string.settings_appearance_light, AppCompatDelegate.MODE_NIGHT_NO),
}
