/*
 * Fetches search results from the full URL passed as q, stores the page's next link, and merges
 * its results without prepending.
 */
package app.ranking

import app.extensions.unwrap
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel

suspend fun SearchRankingViewModel.searchNextPageCoroutine(q: String) {
    unwrap(rankingRepository.retrieveResultsWithUrl(q))?.let { newResults ->
        nextPageUrl = newResults.pagination?.links?.next
        mergeResults(newResults, false)
    }
}
