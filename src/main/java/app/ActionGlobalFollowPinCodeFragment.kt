/*
 * Navigation directions that pass a participant id to the global follow pin-code action, in a
 * Bundle under the key "participantId".
 */
package app

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ActionGlobalFollowPinCodeFragment(
    val participantId: Long
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_followPinCodeFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("participantId", this.participantId)
        return result
    }
}
