/*
 * Launches a fetch of the search view model's previous page, using its previousPageUrl, in the
 * view model's scope.
 */
package app.ranking

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment

class LoadNextSearchAction(private val fragment: SearchRankingFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.apply {
            // A null URL launches nothing.
            previousPageUrl?.let {
                viewModelScope.launch { searchPreviousPageCoroutine(it) }
            }
        }
    }
}
