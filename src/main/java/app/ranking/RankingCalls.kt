package app.ranking

import app.data.dao.RaceDao
import app.repository.RaceRepository
import app.repository.RankingRepository

/*
 * The race and ranking repository calls under the names the ranking screens use.
 */

/** Fetches the event's races and stores them. */
suspend fun RaceRepository.loadRaces() = retrieveRaces()

/** Fetches the rankings of a race and stores them. */
suspend fun RankingRepository.loadRankings(raceId: Long) = retrieveRankings(raceId)

suspend fun RankingRepository.fetchRankings(raceId: Long) = retrieveRankings(raceId)

/** One page of a ranking's results, narrowed by the filter [parameters]; cached per ranking. */
suspend fun RankingRepository.getRankingResults(raceId: Long, rankingId: Long, parameters: Map<String, String>) =
    retrieveResults(raceId, rankingId, parameters)

suspend fun RaceDao.getAll() = getAllRaces()
