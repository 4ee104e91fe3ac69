/*
 * Handles a tapped timeline item. A participant, or a profile that carries a participant, moves
 * focus to that participant's tracker id through Flows.moveFocus. A profile without a participant
 * opens the profile screen instead.
 */
package app.timeline

import app.flow.Flows
import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafe
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.lechampion.R

@Suppress("FunctionName")
class ParticipantClickHandler(private val fragment: TimelineFragment) : (Any) -> Unit {
    override
    fun invoke(item: Any) {
        // Items of any other type are ignored.
        if (item is Participant) {
            val f = fragment
            Flows.moveFocus(
                f.findNavController(),
                item.trackerId()
            )
        } else if (item is Profile) {
            // A profile's own participant takes priority; the run branch below only navigates when
            // that participant is absent.
            item.participant?.let { participant ->
                val f = fragment
                Flows.moveFocus(
                    f.findNavController(),
                    participant.trackerId()
                )
            } ?: run {
                val f = fragment
                navigateSafe(
                    R.id.action_timeline_to_profile, f.findNavController()
                )
            }
        }
    }
}
