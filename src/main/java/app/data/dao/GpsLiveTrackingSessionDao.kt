package app.data.dao

import androidx.lifecycle.LiveData
import app.event.GpsLiveTrackingSession

/**
 * The running GPS live-tracking session, one row; GpsTrackingSessionDao is its implementation.
 */
interface GpsLiveTrackingSessionDao {
    suspend fun deleteAll()

    /**
     * Null when no session is stored, as after deleteAll.
     */
    suspend fun getSession(): GpsLiveTrackingSession?

    suspend fun insert(gpsLiveTrackingSession: GpsLiveTrackingSession)

    fun observeSession(): LiveData<GpsLiveTrackingSession?>

    fun observe(): LiveData<GpsLiveTrackingSession?>
}
