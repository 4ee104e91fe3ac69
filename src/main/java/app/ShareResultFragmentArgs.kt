/*
 * Carries one participant id as a navigation action, giving the global share-result action id and
 * a Bundle holding the id under "participantId".
 */
package app

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class ShareResultFragmentArgs(
    val participantId: Long
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_shareResultFragment

    override fun getArguments() = Bundle().apply {
        putLong("participantId", participantId)
    }

    override fun toString() = "ActionGlobalShareResultFragment(participantId=$participantId)"
}
