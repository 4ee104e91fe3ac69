/*
 * Carries one shortcut id as a navigation action for the global shortcut-detail action; the Bundle
 * stores it under the key "id" rather than the property name.
 */
package app

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ShortcutDetailSheetArgs(
    val shortcutId: Long
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_shortcutDetailBottomSheetFragment

    override fun getArguments() = Bundle().apply {
        putLong("id", shortcutId)
    }

    override fun toString() = "ActionGlobalShortcutDetailBottomSheetFragment(id=$shortcutId)"
}
