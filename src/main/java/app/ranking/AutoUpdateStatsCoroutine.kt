/*
 * Every second, publishes the participant's current progress paired with the race state to the
 * view model's raceAndState value.
 */
package app.ranking

import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.ranking.RankingViewModel

suspend fun RankingViewModel.autoUpdateStatsCoroutine(participant: Participant, race: Race) {
    // The loop has no exit of its own and stops only when the running coroutine is cancelled at
    // the delay.
    while (true) {
        val progress = participant.progressAt()
        val state = race.state

        raceAndState.value = progress to state

        delay(1000)
    }
}
