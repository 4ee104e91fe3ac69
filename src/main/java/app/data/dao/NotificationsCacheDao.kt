/*
 * Room DAO for the notifications_cache table: stores one cache row per event, observes the row for
 * an event id, and can empty the table.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.event.NotificationsCache

@Dao
interface NotificationsCacheDao {
    /**
     * Saving again for the same primary key overwrites the stored cache.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(event: NotificationsCache)

    /**
     * Emits null until a cache row exists for this event.
     */
    @Query("select * from notifications_cache where event_id = :eventId")
    fun observeEvent(eventId: Long): LiveData<NotificationsCache>

    /**
     * Removes the cache of every event, not just one.
     */
    @Query("DELETE FROM notifications_cache")
    suspend fun deleteAll()
}
