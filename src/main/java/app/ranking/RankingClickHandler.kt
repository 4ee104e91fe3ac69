/*
 * Selects the clicked ranking in the ranking list fragment's view model, passing on only its id.
 */
package app.ranking

import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.feature.ranking.RankingListFragment

class RankingClickHandler(
    private val fragment: RankingListFragment,
) : (Ranking) -> Unit {

    override fun invoke(ranking: Ranking) {
        fragment.rankingViewModel.selectRanking(ranking.id)
    }
}
