package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.ZalveZo

/**
 * The filters chosen for a ranking, one row per ranking.
 */
interface ZalveZoDao {
    suspend fun insert(zalveZo: ZalveZo)

    /**
     * A one-shot read of the row getZalveZo observes; null when none is stored.
     */
    suspend fun getByRankingId(rankingId: Long): ZalveZo?

    fun getZalveZo(rankingId: Long): LiveData<ZalveZo?>
}
