/*
 * Renames race and ranking repository and DAO calls for the ranking screens. Most forward their
 * arguments unchanged. getFilters maps the single nullable filter LiveData to a list of zero or
 * one items. getResultsForQuery runs a RankingResultsForQuery for this repository inside apiCall,
 * sending an empty string when query is null.
 */
package app.ranking

import app.data.dao.RaceDao
import app.repository.RaceRepository
import app.repository.RankingRepository
import androidx.lifecycle.map
import app.extensions.apiCall
import app.repository.RankingResultsForQuery
import nu.veldezo.event_core.data.model.Participant

/*
 * The race and ranking repository calls under the names the ranking screens use.
 */

/** Fetches the event's races and stores them. */
suspend fun RaceRepository.loadRaces() = retrieveRaces()

/** Fetches the rankings of a race and stores them. */
suspend fun RankingRepository.loadRankings(raceId: Long) = retrieveRankings(raceId)

/**
 * The same call as loadRankings under a second name.
 */
suspend fun RankingRepository.fetchRankings(raceId: Long) = retrieveRankings(raceId)

/** One page of a ranking's results, narrowed by the filter [parameters]; cached per ranking. */
suspend fun RankingRepository.getRankingResults(raceId: Long, rankingId: Long, parameters: Map<String, String>) =
    retrieveResults(raceId, rankingId, parameters)

/**
 * Forwards to getAllRaces with no change.
 */
suspend fun RaceDao.getAll() = getAllRaces()

/** The stored filter of a ranking, as a list of at most one, for the filter screen. */
fun RankingRepository.getFilters(rankingId: Long) = rankingFilterDao.getRankingFilter(rankingId).map { listOfNotNull(it) }

/** The stored filter of a ranking, if any. */
suspend fun RankingRepository.getRankingFilter(rankingId: Long) = rankingFilterDao.getByRankingId(rankingId)

/** One page of a ranking's results matching [query] (name or start number), narrowed by the filter. */
suspend fun RankingRepository.getResultsForQuery(raceId: Long, rankingId: Long, query: String?, parameters: Map<String, String>) =
    apiCall { RankingResultsForQuery(this, raceId, rankingId, query.orEmpty(), parameters)() }

/** The participant's name as the ranking search matches it. */
val Participant.name get() = fullName
