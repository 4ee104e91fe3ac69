package app.data.dao

import app.event.RankingsCache

/**
 * The first page of each ranking, cached per event.
 */
interface RankingsCacheDao {
    suspend fun insert(rankingsCache: RankingsCache)

    suspend fun deleteAll()

    /**
     * Matches both ranking and event; null when that pair is not cached.
     */
    suspend fun getRankingsCache(rankingId: Long, eventId: Long): RankingsCache?
}
