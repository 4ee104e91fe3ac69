/*
 * Saves one TimetableCache per call, replacing any row with the same key, and exposes the cached
 * row for a race as LiveData.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.event.TimetableCache

@Dao
interface ParticipantStatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(details: TimetableCache)

    @Query("SELECT * FROM timetable_cache WHERE race_id = :raceId")
    fun observeStatus(raceId: Long): LiveData<TimetableCache>
}
