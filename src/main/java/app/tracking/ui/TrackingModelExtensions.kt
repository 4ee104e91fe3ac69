package app.tracking.ui

import app.data.dao.GpsLiveTrackingSessionDao
import nu.veldezo.event_core.data.model.Race

/** The race's route as map points. */
fun Race.routes() = routePoints

/** The running GPS session, null when none is active. */
fun GpsLiveTrackingSessionDao.observeActiveSession() = observe()

/** The participant of a fetched profile (null when the fetch failed or nobody is linked). */
val network.Resource<app.profile.ProfileState>.participant: nu.veldezo.event_core.data.model.Participant?
    get() = data?.profile?.participant
