/*
 * Room access to stored live passings: rows are written in bulk or one at a time with
 * replace-on-conflict, read back per race as observable lists, and cleared either all at once or
 * per chip and race.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import nu.veldezo.event_core.data.model.LivePassing

@Dao
interface LivePassingDao {
    /**
     * Returns the oldest passing first, and Room re-runs the query and emits a new list whenever
     * the table changes.
     */
    @Query("SELECT * FROM participant_passing WHERE race_id = :raceId order by timestamp asc")
    fun observeLivePassings(raceId: Long): LiveData<List<LivePassing>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(passings: List<LivePassing>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(participant: LivePassing)

    /**
     * Removes the passings of one participant (chip code) in one race.
     */
    @Query("DELETE FROM live_passing WHERE chip_code = :chipCode AND race_id = :raceId")
    suspend fun deleteByChipAndRace(chipCode: String?, raceId: Long)

    @Query("DELETE FROM participant_passing")
    suspend fun deleteAll()
}
