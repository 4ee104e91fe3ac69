/*
 * Handles a race picked in the program bottom sheet by navigating through the fragment's
 * NavController to the timetable, passing that race's id.
 */
package app.task

import androidx.navigation.NavController
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.program.ProgramBottomSheetFragment
import app.flow.Flows

class ProgramBottomSheetLambda(
    val fragment: ProgramBottomSheetFragment
) : (Race) -> Unit {

    override fun invoke(
        selectedRace: Race
    ) {
        val value: NavController = fragment.navigator.value
        Flows.moveFocus(
            value,
            ProgramToTimetableAction(selectedRace.raceId)
        )
    }

}
