/*
 * Stores each changed search text as the new value of the view model's query LiveData.
 */
package app.ranking

import nu.veldezo.event_core.feature.ranking.SearchRankingFragment

class SearchQueryChangedHandler(
    private val fragment: SearchRankingFragment
): (String) -> Unit {

    override fun invoke(it: String) {
        fragment.viewModel.queryLiveData.value = it
    }
}
