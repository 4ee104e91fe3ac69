/*
 * Fetches rankings and ranking results from RankingService inside apiCall and mirrors them into
 * local DAOs. Rankings are stored per race in RankingDao, result pages are cached per ranking in
 * RankingsCacheDao, and participants from every result page, URL-paged ones included, go to
 * ParticipantDao. clearCache empties the ranking and results stores but leaves participants.
 */
package app.repository

import app.data.dao.ParticipantDao
import app.data.dao.RankingDao
import app.data.dao.RankingFilterDao
import app.data.dao.RankingsCacheDao
import app.event.RankingsCache
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.RankingService

class RankingRepository(
    val rankingService: RankingService,
    private val rankingsDao: RankingDao,
    private val rankingsCacheDao: RankingsCacheDao,
    val rankingFilterDao: RankingFilterDao,
    val participantDao: ParticipantDao
) {
    suspend fun clearCache() {
        rankingsDao.deleteAllRankings()
        rankingsCacheDao.deleteAll()
    }

    suspend fun retrieveResultsWithUrl(url: String) = apiCall {
        // URL-paged pages add participants but are not written to RankingsCacheDao.
        val rawResult = rankingService.getRankingPage(url)
        participantDao.insertAll(rawResult.items)
        rawResult
    }

    suspend fun retrieveRankings(eventId: Long) = apiCall {
        rankingService.getRankings(
            eventId,
            ThemeColors.eventId()
        ).also {
            // Deleting the race's rankings before inserting keeps rankings gone from the server
            // from lingering; both steps run only after a fetch returns.
            rankingsDao.deleteRankingsByRace(eventId)
            rankingsDao.insertRankings(it)
        }
    }

    suspend fun retrieveResults(eventId: Long, rankingId: Long, filters: Map<String, String>) = apiCall {
        rankingService.getRankingResults(
            eventId,
            rankingId,
            filters = filters
        ).also {
            rankingsCacheDao.insert(RankingsCache(rankingId, it))
            participantDao.insertAll(it.items)
        }
    }

    /** The stored rankings, under the name the ranking screens read. */
    val rankingDetailDao: RankingDao get() = rankingsDao

    /** The cached results, under the name the ranking screens read. */
    val rankingDao: RankingsCacheDao get() = rankingsCacheDao

    /** The stored rankings of a race, for when they cannot be fetched. */
    suspend fun getCachedRankings(raceId: Long) = rankingsDao.getRankingsByRace(raceId)
}
