package app.ranking

import app.extensions.unwrap
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.ranking.RankingViewModel
import rd.x0_2

suspend fun RankingViewModel.linkedParticipantPageCoroutine(link: String) {
    unwrap(rankingRepository.retrieveResultsWithUrl(link))?.let { newResults ->
        previousPageCursor = newResults.pagination?.links?.previous
        nextPageUrl = newResults.pagination?.links?.next

        // Existing participants go through x0_2.c before the linked page is merged.
        x0_2.c(participants)
        mergeParticipants(newResults, pushFront = false, scrollToStart = false)

        // loadingState is set to true only after a 500 ms pause following the merge.
        delay(500)
        loadingState.value = true
    }
}
