/*
 * Fetches one page of ranking results for a time window, query and filters, stores the page's
 * items through the participant DAO, then returns that page.
 */
package app.repository

import eventapi.RankingService
import nu.veldezo.event_core.data.model.RankingPagedCollection

class RankingResultsForQuery(
    private val repository: RankingRepository,
    private val startTime: Long,
    private val endTime: Long,
    private val query: String,
    private val filters: Map<String, String>
) {
    suspend operator fun invoke(): RankingPagedCollection {
        val page = repository.rankingService.getRankingResults(
            startTime, endTime, query = query, filters = filters
        )
        repository.participantDao.insertAll(page.items)
        return page
    }
}
