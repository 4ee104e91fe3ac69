/*
 * Keeps participant rows in Room, and every read returns only rows whose is_followed flag is 1.
 * Whole lists are written through insertAll, which runs saveOrUpdate on each participant inside
 * one transaction. saveOrUpdate looks the row up first, then either patches its columns through
 * ParticipantUpdate or inserts a new row. Reads come either as LiveData streams or as a one-shot
 * suspend lookup.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.update.ParticipantUpdate
import nu.veldezo.event_core.data.model.Participant

@Dao
interface ParticipantDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(participant: Participant)

    // Partial update: only the columns carried by ParticipantUpdate are written
    @Update(onConflict = OnConflictStrategy.REPLACE, entity = Participant::class)
    suspend fun insertEntity(participant: ParticipantUpdate)

    @Query("SELECT * FROM participants WHERE is_followed = 1")
    fun observeAll(): LiveData<List<Participant>>

    @Query("SELECT * FROM participants WHERE is_followed = 1 AND race_id = :raceId")
    fun observeParticipants(raceId: Long): LiveData<List<Participant>>

    @Query("SELECT * FROM participants WHERE is_followed = 1 AND id = :participantId")
    fun observeParticipant(participantId: Long): LiveData<Participant>

    @Query("SELECT * FROM participants WHERE is_followed = 1 AND id = :participantId")
    suspend fun getParticipant(participantId: Long): Participant?

    @Query("DELETE FROM participants WHERE is_followed = 1 AND id NOT IN (:ids)")
    suspend fun markFollowing(ids: List<Long>)

    /**
     * Clears every participant, whether followed or not.
     */
    @Query("DELETE FROM participants")
    suspend fun deleteAll()

    @Transaction
    suspend fun insertAll(participants: List<Participant>) {
        participants.forEach { saveOrUpdate(it) }
    }

    @Transaction
    suspend fun saveOrUpdate(participant: Participant) {
        // The lookup sees only followed rows, so a stored row with is_followed 0 yields null and
        // takes the insert branch, where REPLACE overwrites the entire row.
        val current = getParticipant(participant.id)
        if (current != null) {
            // The update matches on primary key and writes only the fields listed here, so the
            // row's other columns keep their stored values.
            insertEntity(
                ParticipantUpdate(
                    id = participant.id,
                    firstName = participant.firstName,
                    lastName = participant.lastName,
                    chipCode = participant.chipCode,
                    startNumber = participant.startNumber,
                    start = participant.start,
                    finishTime = participant.finishTime,
                    raceId = participant.raceId,
                    raceDistance = participant.raceDistance,
                    currentPosition = participant.currentPosition,
                    gender = participant.gender,
                    state = participant.state,
                    positions = participant.positions,
                    speed = participant.speed,
                    isFollowing = participant.isFollowing,
                    lastPassing = participant.lastPassing,
                    isLinkedParticipant = participant.isLinkedParticipant
                )
            )
        } else {
            insert(participant)
        }
    }
}
