package app.repository

import androidx.lifecycle.LiveData
import app.data.dao.LivePassingDao
import app.data.dao.ParticipantDao
import app.data.dao.ParticipantSplitsDao
import app.data.dao.StageDao
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.ParticipantService
import network.Resource
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.network.Status

/**
 * Participants of the current event, fetched through participantService and stored in the DAOs.
 * ThemeColors.currentEventId is read anew on each call.
 */
class ParticipantRepository(
    val participantService: ParticipantService,
    val participantDao: ParticipantDao,
    val participantSplitsDao: ParticipantSplitsDao,
    val participantMultiSportStatsDao: StageDao,
    val livePassingDao: LivePassingDao
) {

    /**
     * Writes the list as given, unlike saveParticipant, which keeps the stored order and drops
     * lastPassing.
     */
    suspend fun saveParticipants(items: List<Participant>) = participantDao.insertAll(items)

    /**
     * Refresh the participants for the current event
     */
    suspend fun refreshParticipants() = ThemeColors.currentEventId().let { eventId ->
        apiCall { retrieveFollowing(eventId) }
    }

    /**
     * Retrieve a page of participants
     */
    suspend fun fetchPaged(
        query: String? = null,
        raceId: Long? = null
    ) = apiCall {
        // A null query or race is passed through unchanged.
        retrieveParticipants(query, raceId)
    }

    /**
     * Overwrite stored participant, but keep the previously stored order
     */
    suspend fun saveParticipant(participant: Participant) {
        // Read before the insert, so the stored order survives the overwrite.
        val prevParticipant = participantDao.getParticipant(participant.id)
        // The update drops lastPassing and keeps the stored order; with no stored row, order
        // becomes null.
        participantDao.insert(participant.copy(lastPassing = null, order = prevParticipant?.order))
    }

    /**
     * Despite its name, this inserts the participant rather than removing it.
     */
    suspend fun deleteParticipant(participant: Participant) = participantDao.insert(participant)

    /**
     * Retrieve a participant from the API
     */
    suspend fun retrieveParticipant(participantId: Long): Resource<Participant> = apiCall {
        // The event id is read at call time, so a participant is fetched within whichever event is
        // current.
        participantService.getParticipant(participantId, ThemeColors.currentEventId()).also {
            // Saved inside apiCall, so a failed fetch leaves the stored row as it is.
            saveParticipant(it)
        }
    }

    /**
     * Follow a participant
     */
    suspend fun followParticipant(
        participantId: Long,
        pincode: String?
    ): Resource<Participant> {
        // The pincode is sent as the request body's only field.
        val body = mapOf<String, String?>("pincode" to pincode)
        return apiCall {
            participantService.followParticipant(
                participantId,
                ThemeColors.currentEventId(),
                body
            ).also {
                // The follow state the server returns is stored, with the stored order kept.
                saveParticipant(it)
            }
        }
    }

    /**
     * Unfollow a participant
     */
    suspend fun unfollowParticipant(participantId: Long): Resource<Participant> {
        // The result is returned as it is; only a success touches storage.
        val result = apiCall {
            participantService.unfollowParticipant(
                participantId,
                ThemeColors.currentEventId()
            )
        }
        // Store the returned participant and update its live passings
        if (result.status == Status.SUCCESS) {
            // Success with no data stores nothing and deletes no passings.
            result.data?.let {
                saveParticipant(it)
                // Drop its live passings, matched by the participant's chip code and race id.
                livePassingDao.deleteByChipAndRace(it.chipCode, it.raceId)
            }
        }
        return result
    }

    /**
     * Observe a single participant
     */
    fun observeParticipant(participantId: Long): LiveData<Participant> = participantDao.observeParticipant(participantId)

    /**
     * Observe all stored participants
     */
    fun observeParticipants(): LiveData<List<Participant>> = participantDao.observeAll()

    /**
     * Drops the stored participants and their live passings.
     */
    suspend fun clearCache() {
        // Participants and their live passings are dropped together, as when unfollowing.
        participantDao.deleteAll()
        livePassingDao.deleteAll()
    }
}
