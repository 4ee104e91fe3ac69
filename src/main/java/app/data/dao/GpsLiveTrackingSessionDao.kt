package app.data.dao

import androidx.lifecycle.LiveData
import app.event.GpsLiveTrackingSession

/**
 * Room access to the single GPS live-tracking session (the gps_live_tracking_session table);
 * GpsTrackingSessionDao is its generated implementation.
 */
interface GpsLiveTrackingSessionDao {
    suspend fun deleteAll()

    /** The stored session, or null when tracking is not running. */
    suspend fun getSession(): GpsLiveTrackingSession?

    /** Stores the session, replacing the stored one. */
    suspend fun insert(gpsLiveTrackingSession: GpsLiveTrackingSession)

    fun observe(): LiveData<GpsLiveTrackingSession>
}
