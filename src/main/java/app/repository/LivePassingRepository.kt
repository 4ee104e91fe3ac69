package app.repository

import app.data.dao.LivePassingDao
import app.data.dao.ParticipantDao
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.GpsPassingService
import eventapi.LivePassingService
import nu.veldezo.event_core.data.model.GpsPassing

class LivePassingRepository(
    private val livePassingDao: LivePassingDao,
    private val participantDao: ParticipantDao,
    private val livePassingService: LivePassingService,
    val gpsTrackingService: GpsPassingService,
) {
    /**
     * Replaces the whole passing table with the latest response, so older passings are dropped.
     */
    suspend fun retrieveLast() = apiCall {
        val livePassings = livePassingService.getLastPassings(ThemeColors.eventSource.eventId())

        livePassingDao.deleteAll()
        livePassingDao.insertAll(livePassings)

        // Get all participants from the live passings and insert them
        val participants = livePassings.map { it.participant }
        // Participants embedded in each passing are stored too, so passing views can resolve them
        // locally.
        participantDao.insertAll(participants)

        livePassings
    }

    /** The stored passings of a race, for the live-tracking map. */
    fun observeLivePassings(raceId: Long) = livePassingDao.observeLivePassings(raceId)

    /** Sends a passing that GPS tracking detected at a timing loop. */
    suspend fun sendGpsPassing(passing: GpsPassing) = apiCall { gpsTrackingService.postPassing(passing) }
}
