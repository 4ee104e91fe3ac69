/*
 * Refreshes a ranking row's stats about once per second until the given scope stops being active;
 * cancelling the scope's job also interrupts the pending delay.
 */
package app.ranking.viewholder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState

suspend fun ParticipantRankingViewHolder.autoUpdateStats(
    coroutineScope: CoroutineScope, participant: Participant, raceState: RaceState?
) {
    while (coroutineScope.isActive) {
        updateStats(participant, raceState)

        delay(1000)
    }
}
