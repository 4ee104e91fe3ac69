/*
 * Attaches the fragment's participant adapter to whichever RecyclerView it is invoked with,
 * replacing any adapter that view already had.
 */
package app.timeline

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Sets the participant adapter on the [RecyclerView]. */
class ParticipantAdapterBinder(private val fragment: TimelineFragment) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        view.adapter = fragment.participantAdapter
    }
}
