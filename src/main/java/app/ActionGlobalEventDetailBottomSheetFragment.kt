/*
 * Navigation directions that pass an event id to the global event-detail bottom-sheet action, in a
 * Bundle under the key "id".
 */
package app

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionGlobalEventDetailBottomSheetFragment(
    val id: Long
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_eventDetailBottomSheetFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("id", this.id)
        return result
    }
}
