/*
 * Stores race rankings: inserts a list, deletes all or one race's, and reads one by id or a
 * race's.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Ranking

/**
 * The rankings of the event's races.
 */
interface RankingDao {
    suspend fun insertRankings(ranking: List<Ranking>)

    suspend fun deleteAllRankings()

    suspend fun deleteRankingsByRace(raceId: Long)

    fun getRanking(id: Long): LiveData<Ranking?>

    suspend fun getRankingsByRace(raceId: Long): List<Ranking>
}
