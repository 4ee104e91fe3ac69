package app.repository

import app.data.dao.GpsLiveTrackingSessionDao

/**
 * Holds only the session DAO and exposes no members yet.
 */
class GpsLiveTrackingRepository(
    val sessionDao: GpsLiveTrackingSessionDao,
)
