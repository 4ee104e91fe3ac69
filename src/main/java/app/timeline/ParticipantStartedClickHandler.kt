/*
 * Handles a tap on a participant-started update by notifying the view model of a live tracking
 * click, then navigating with tracking arguments built from the participant's id and race id.
 */
package app.timeline

import app.TrackingArgs
import app.nav.navigateTo
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Click handler for [ListUpdate.ParticipantStarted] components. */
class ParticipantStartedClickHandler(private val fragment: TimelineFragment) :
    (ListUpdate.ParticipantStarted) -> Unit {

    override fun invoke(update: ListUpdate.ParticipantStarted) {
        fragment.timelineViewModel.onLiveTrackingClick()
        val participant = update.participant
        fragment.navController.navigateTo(TrackingArgs(participant.id, participant.raceId))
    }
}
