/*
 * Opens the detail of a clicked participant by its tracker, from the find screen's list.
 */
package app.fragments

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment
import app.flow.Flows

class ParticipantClickHandler(private val fragment: FindParticipantsFragment) : (Any) -> Unit {
    override fun invoke(item: Any): Unit {
        (item as? Participant)?.let { p ->
            Flows.openParticipant(fragment.navController, p.tracker)
        }
        return Unit
    }
}
