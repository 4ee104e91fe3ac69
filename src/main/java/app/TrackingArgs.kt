/*
 * Packs a participant id and a race id into a navigation action for the global tracking action;
 * both are always put in the Bundle, and each defaults to -1 when not given.
 */
package app

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

data class TrackingArgs(
    val participantId: Long = -1,
    val raceId: Long = -1,
) : NavDirections {
    override fun getActionId() = destinationId
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("participantId", this.participantId)
        result.putLong("raceId", this.raceId)
        return result
    }

    override fun toString() = "ActionGlobalTracking(participantId=$participantId, raceId=$raceId)"

    private val destinationId: Int = R.id.action_global_tracking

}
