/*
 * Handles a tap on a participant row. It first records a "rankings_click_participant" analytics
 * event with the participant's id, then opens that participant's tracker through the fragment's
 * navController.
 */
package app.ranking

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.flow.Flows
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.ranking.RankingListFragment

class RankingParticipantClickHandler(
    private val fragment: RankingListFragment,
) : Function1<Participant, Unit> {
    override fun invoke(participant: Participant) {
        // If analytics or its tracker is null, the event is skipped but navigation still runs.
        fragment.rankingViewModel.analytics?.tracker?.track(
            AnalyticsEvent(
                name = "rankings_click_participant",
                params = EventParams.ParticipantParams(participant.id),
            )
        )
        with(fragment) { Flows.openTracker(navController, participant.tracker) }
    }
}
