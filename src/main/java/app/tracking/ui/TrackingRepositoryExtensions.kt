package app.tracking.ui

import app.event2.ThemeColors
import app.repository.ParticipantRepository
import app.data.dao.PoiCacheDao
import app.repository.RaceRepository
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.PoiCache

/** Refreshes the followed participants of the current event (the live-tracking map shows them). */
suspend fun ParticipantRepository.retrieveFollowing() = refreshParticipants()

/** Tells the backend the participant started GPS tracking (body: passing_time, reset). */
suspend fun ParticipantRepository.sendGpsStart(participantId: Long, body: Map<String, Any>) =
    participantService.startTracking(participantId, ThemeColors.eventId(), body)

/** Tells the backend the participant stopped GPS tracking (body: passing_time). */
suspend fun ParticipantRepository.sendGpsStop(participantId: Long, body: Map<String, Any>) =
    participantService.stopTracking(participantId, ThemeColors.eventId(), body)

/** Loads the race's points of interest and caches them, where the map reads them. */
suspend fun RaceRepository.retrievePois(raceId: Long): List<Poi> {
    // The event is read once, so the request and the cache row are for the same event.
    val eventId = ThemeColors.eventId()
    // A failing request throws before anything is cached, so the older cached POIs stay.
    val pois = raceService.getRaceMarkers(raceId, eventId)
    // An empty list is cached too, and the map then shows no POIs.
    poiCacheDao.insert(PoiCache(eventId, raceId, pois))
    return pois
}

/** The cached POIs of a race in an event, as the tracking map reads them. */
fun PoiCacheDao.retrieveRaceDetails(raceId: Long, eventId: Long) = observeByRaceAndEvent(raceId, eventId)

/** The same, as the race detail sheet reads it. */
fun PoiCacheDao.getPoiCache(raceId: Long, eventId: Long) = observeByRaceAndEvent(raceId, eventId)
