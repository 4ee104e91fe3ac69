package app.repository

import app.data.dao.GpsLiveTrackingSessionDao
import app.event.GpsLiveTrackingSession

/**
 * Holds only the session DAO and exposes no members yet.
 */
class GpsLiveTrackingRepository(
    private val gpsLiveTrackingSessionDao: GpsLiveTrackingSessionDao,
) {
    /** The session table, for the tracking screen and the service. */
    val sessionDao: GpsLiveTrackingSessionDao get() = gpsLiveTrackingSessionDao

    /** The running session, or null. */
    suspend fun getGpsLiveTrackingSession() = gpsLiveTrackingSessionDao.getSession()

    suspend fun saveGpsLiveTrackingSession(session: GpsLiveTrackingSession) = gpsLiveTrackingSessionDao.insert(session)

    /** Ends the session: the service finds none to resume. */
    suspend fun stopGpsLiveTrackingSession() = gpsLiveTrackingSessionDao.deleteAll()
}
