package app.tracking.ui

import app.data.dao.GpsLiveTrackingSessionDao
import nu.veldezo.event_core.data.model.Race

/** The race's route as map points. */
fun Race.routes() = routePoints

/** The running GPS session, null when none is active. */
fun GpsLiveTrackingSessionDao.observeActiveSession() = observe()
