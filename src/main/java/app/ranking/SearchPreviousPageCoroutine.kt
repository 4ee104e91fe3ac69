/*
 * Fetches search results from the full URL passed as q, stores the page's previous link, and
 * merges its results with prepending.
 */
package app.ranking

import app.extensions.unwrap
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel

suspend fun SearchRankingViewModel.searchPreviousPageCoroutine(q: String) {
    unwrap(rankingRepository.retrieveResultsWithUrl(q))?.let { newResults ->
        previousPageUrl = newResults.pagination?.links?.previous
        mergeResults(newResults, true)
    }
}
