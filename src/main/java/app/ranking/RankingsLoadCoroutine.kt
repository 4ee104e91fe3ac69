package app.ranking

import app.extensions.unwrap
import app.prefs.AppPreferences
import nu.veldezo.event_core.feature.ranking.RankingViewModel

/**
 * Loads the rankings for one race, restores the last viewed ranking when it is still present, and
 * hands empty results to the view model.
 */
class RankingsLoadCoroutine(private val viewModel: RankingViewModel, private val raceId: Long) {

    suspend operator fun invoke() {
        // Loading starts before any fetch, so the view model is in the loading state for the whole
        // run.
        viewModel.startLoading()

        // Attempt to load the rankings for the given race, falling back to the stored rankings
        val rankings = viewModel.rankingRepository.fetchRankings(raceId).unwrap()
            ?: viewModel.rankingRepository.getCachedRankings(raceId)

        // If we have loaded the rankings, we can update our input list
        viewModel.rankingsInput.value = rankings

        // Load the last ranking that was viewed
        val lastViewedRankingId = AppPreferences.defaultPreferences.getLong(
            "last_viewed_ranking",
            -1L
        ).takeIf { it != -1L }

        // Check that we can find the last viewed ranking in the list of rankings
        val selectedRankingId = lastViewedRankingId?.takeIf { rankings.any { ranking -> ranking.id == lastViewedRankingId } }

        // If we couldn't find the last viewed ranking, use the first one in the list
            ?: rankings.firstOrNull()?.id

        // Set the data
        viewModel.selectRanking(selectedRankingId)

        // If the data is empty, we handle it accordingly
        if (rankings.isEmpty()) {
            // With no rankings there is nothing to list participants for, so the participant list
            // is reset before the empty state is shown.
            viewModel.mergeParticipants(null, prepend = false, replace = true)
            viewModel.handleEmpty()
        }
    }
}
