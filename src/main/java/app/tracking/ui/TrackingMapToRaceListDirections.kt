/*
 * Navigation action to the race list that carries one selectedRaceId argument; equality and hash
 * depend only on the id, so two actions with the same id compare equal.
 */
package app.tracking.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

class TrackingMapToRaceListDirections(val selectedRaceId: Long) : NavDirections {

    override fun getActionId(): Int = R.id.action_tracking_map_to_race_list

    /**
     * A new Bundle is built on each call, so changes made to a returned bundle don't carry over to
     * later calls.
     */
    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("selectedRaceId", this.selectedRaceId)
            return result
        }

    override fun toString(): String {
        return "ActionTrackingMapToRaceList(selectedRaceId=${this.selectedRaceId})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TrackingMapToRaceListDirections) {
            return false
        }

        if (this.selectedRaceId != other.selectedRaceId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return selectedRaceId.hashCode()
    }
}
