/*
 * Opens the clicked participant's tracker through the navigator of the map fragment it was built
 * with.
 */
package app.tracking.ui

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class ParticipantClickHandler(private val fragment: TrackingMapFragment) : Function1<Participant, Unit> {
    override fun invoke(participant: Participant) {
        fragment.navigator.openTracker(participant.tracker)
    }
}
