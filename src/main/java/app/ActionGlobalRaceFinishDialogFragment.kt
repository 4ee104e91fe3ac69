/*
 * Navigation directions that pass a participant id to the global race-finish dialog action, in a
 * Bundle under the key "participantId".
 */
package app

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionGlobalRaceFinishDialogFragment(
    val participantId: Long
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_raceFinishDialogFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("participantId", this.participantId)
        return result
    }
}
