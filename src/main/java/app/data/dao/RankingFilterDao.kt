/*
 * Saves a ranking's filter and reads it back by ranking id, either once or as observed LiveData.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.RankingFilter

/**
 * The filters chosen for a ranking, one row per ranking.
 */
interface RankingFilterDao {
    suspend fun insert(rankingFilter: RankingFilter)

    suspend fun getByRankingId(rankingId: Long): RankingFilter?

    fun getRankingFilter(rankingId: Long): LiveData<RankingFilter?>
}
