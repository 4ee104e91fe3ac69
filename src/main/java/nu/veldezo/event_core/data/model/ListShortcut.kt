/*
 * Describes a shortcut list item and turns its type string into a navigation target.
 */
package nu.veldezo.event_core.data.model

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ShortcutDetailSheetArgs
import com.squareup.moshi.JsonClass
import nu.veldezo.lechampion.R

@JsonClass(generateAdapter = true)
data class ListShortcut(
    val id: Long,
    val icon: Icon?,
    val type: String,
    val title: String?,
    val subtitle: String?
) {
    /**
     * Matches type exactly and case-sensitively. "custom" passes the shortcut's id into
     * ShortcutDetailSheetArgs, and three fixed types map to global actions. Any other type returns
     * null, meaning no navigation.
     */
    fun getNavDirection(): NavDirections? = when (type) {
        "custom" -> ShortcutDetailSheetArgs(id)
        "selfie" -> ActionOnlyNavDirections(R.id.action_global_selfie)
        "program" -> ActionOnlyNavDirections(R.id.action_global_programBottomSheetFragment)
        "contact" -> ActionOnlyNavDirections(R.id.action_global_contactBottomSheetFragment)
        else -> null
    }
}
