/*
 * Stores multisport stats per participant, replacing a row on key conflict, and streams them by
 * participant id.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.event.ParticipantMultiSportStats

@Dao
interface StageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(stats: ParticipantMultiSportStats)

    /**
     * The nullable type lets observers receive null while no stats row exists.
     */
    @Query("select * from participant_multisport_stats where participant_id = :participantId")
    fun observeStage(participantId: Long): LiveData<ParticipantMultiSportStats?>
}
