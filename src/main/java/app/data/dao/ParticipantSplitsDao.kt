package app.data.dao

import androidx.lifecycle.LiveData
import app.event.ParticipantSplits

/**
 * The splits of a participant, one row per participant.
 */
interface ParticipantSplitsDao {
    suspend fun insert(participantSplits: ParticipantSplits)

    /**
     * Emits null until splits for this participant are inserted.
     */
    fun observeByParticipantId(participantId: Long): LiveData<ParticipantSplits?>
}
