/*
 * Describes navigation from the program bottom sheet to the timetable for one race. It carries the
 * race id as a Long argument under "raceId". Equality and hashing depend only on raceId, so two
 * actions for the same race compare equal.
 */
package app.task

import android.os.Bundle
import androidx.navigation.NavDirections
import nu.veldezo.lechampion.R

class ProgramToTimetableAction(
    val raceId: Long
) : NavDirections {

    override fun getArguments(): Bundle {
            val result = Bundle()
            // The destination has to read the id under this same key.
            result.putLong("raceId", raceId)
            return result
    }

    override fun getActionId(): Int = R.id.action_programBottomSheetFragment_to_timetableFragment

    override fun toString(): String {
        return "ActionProgramBottomSheetFragmentToTimetableFragment(raceId=" + raceId + ")"
    }

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProgramToTimetableAction) {
            return false
        }
        val otherTyped = other
        return this.raceId == (otherTyped.raceId)
    }

    override fun hashCode(): Int {
        return this.raceId.hashCode()
    }

}
