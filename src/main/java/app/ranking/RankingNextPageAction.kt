/*
 * Appends the next page of ranking results when the fragment asks for more, using the view model's
 * stored next link.
 */
package app.ranking

import androidx.lifecycle.viewModelScope
import app.extensions.unwrap
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.ranking.RankingListFragment

class RankingNextPageAction(
    private val fragment: RankingListFragment,
) : Function0<Unit> {
    override fun invoke() {
        with(fragment.rankingViewModel) {
            // When nextPageUrl is null, the call does nothing and no request starts.
            nextPageUrl?.let { url ->
                viewModelScope.launch {
                    unwrap(rankingRepository.retrieveResultsWithUrl(url))?.let { collection ->
                        nextPageUrl = collection.pagination?.links?.next
                        mergeParticipants(collection, prepend = false, replace = false)
                    }
                }

            }
        }
    }
}
