package app.data.dao

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Timeline

/**
 * The event's timeline, one row; TimelineDao is its implementation.
 */
interface TimelineQueries {
    suspend fun deleteAll()

    suspend fun insert(timeline: Timeline)

    /**
     * Emits null while no timeline row is stored, as after deleteAll.
     */
    fun observe(): LiveData<Timeline?>
}
