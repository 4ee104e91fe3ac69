package nu.veldezo.event_core.feature.ranking.filter

import nu.veldezo.event_core.data.model.RankingFilter

// Persists the given ranking filter through the view model's repository
suspend fun storeFilter(
    model: RankingFilterViewModel,
    rankingFilter: RankingFilter
) {
    // The insert suspends, so callers must run inside a coroutine.
    model.repository.rankingFilterDao.insert(rankingFilter)
}
