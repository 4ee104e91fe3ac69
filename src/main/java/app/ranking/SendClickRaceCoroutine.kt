/*
 * Looks up the race in the repository, then sends a rankings_click_race analytics event with the
 * race id and name. It must run in a coroutine because the lookup suspends.
 */
package app.ranking

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import nu.veldezo.event_core.feature.ranking.RankingViewModel

class SendClickRaceCoroutine(
    private val viewModel: RankingViewModel,
    private val raceId: Long,
) {

    suspend operator fun invoke() {
        val race = viewModel.raceRepository.getRace(raceId)

        // If no race is found, no event is sent.
        race?.let {
            viewModel.settings.analytics.track(
                AnalyticsEvent(
                    "rankings_click_race",
                    EventParams.RaceParams(
                        raceId = raceId,
                        raceName = race.name
                    )
                )
            )
        }
    }
}
