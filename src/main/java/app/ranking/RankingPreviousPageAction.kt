/*
 * Loads the page before the current one, using the stored previous cursor, and puts its
 * participants ahead of those already listed.
 */
package app.ranking

import androidx.lifecycle.viewModelScope
import app.extensions.unwrap
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.ranking.RankingListFragment

class RankingPreviousPageAction(
    private val fragment: RankingListFragment,
) : Function0<Unit> {
    override fun invoke() {
        with(fragment.rankingViewModel) {
            // A null cursor means no request is made.
            previousPageCursor?.let { cursor ->
                viewModelScope.launch {
                    unwrap(rankingRepository.retrieveResultsWithUrl(cursor))?.let { collection ->
                        previousPageCursor = collection.pagination?.links?.previous
                        // With prepend = true, the earlier page is placed before the existing rows
                        // instead of after them.
                        mergeParticipants(collection, prepend = true, replace = false)
                    }
                }
            }
        }
    }
}
