/*
 * Loads the results page behind a link, stores its previous and next pagination links, and puts
 * the page's participants in place of the current list.
 */
package app.ranking

import app.extensions.unwrap
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.ranking.RankingViewModel
import app.extensions.clear

suspend fun RankingViewModel.linkedParticipantPageCoroutine(link: String) {
    // If unwrap yields null, no field changes and loadingState is left as it was.
    unwrap(rankingRepository.retrieveResultsWithUrl(link))?.let { newResults ->
        previousPageCursor = newResults.pagination?.links?.previous
        nextPageUrl = newResults.pagination?.links?.next

        // Existing participants are cleared before the linked page is merged.
        _participants.clear()
        mergeParticipants(newResults, prepend = false, replace = false)

        delay(500)
        // This is set only after a successful load and a half-second pause.
        loadingState.value = true
    }
}
