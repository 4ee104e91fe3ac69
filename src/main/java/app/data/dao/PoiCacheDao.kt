package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.PoiCache

/**
 * The points of interest of a race, cached per race and event.
 */
interface PoiCacheDao {
    /**
     * Keyed by race and event together; null while that pair has no cache.
     */
    fun observeByRaceAndEvent(raceId: Long, eventId: Long): LiveData<PoiCache?>

    suspend fun insert(poiCache: PoiCache)

    suspend fun deleteAll()
}
