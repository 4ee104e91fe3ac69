package app.repository

import androidx.lifecycle.LiveData
import app.data.dao.PoiCacheDao
import app.data.dao.RaceDao
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.RaceService
import nu.veldezo.event_core.data.model.Race

class RaceRepository(
    val raceService: RaceService,
    val raceDao: RaceDao,
    val poiCacheDao: PoiCacheDao,
) {

    fun getRace(raceId: Long): LiveData<Race> = raceDao.observeRace(raceId)

    fun getRaces(): LiveData<List<Race>> = raceDao.observeRaces()

    suspend fun retrieveRace(raceId: Long) = apiCall {
        val race = raceService.getRace(raceId, ThemeColors.eventSource.eventId())

        raceDao.insert(race)

        race
    }

    /**
     * The route is always requested, and timelines are added on request, giving "route" or
     * "route,timelines".
     */
    suspend fun retrieveRacesWithRoute(
        eventId: Long,
        includeTimelines: Boolean = false,
    ) = apiCall {
        val includes = mutableListOf("route")
        if (includeTimelines) {
            includes.add("timelines")
        }

        val races = raceService.getRacesIncluding(
            eventId = eventId,
            include = includes.joinToString(","),
        )

        // Delete races which are not in the response
        raceDao.deleteRacesNotIn(races.map { it.raceId })

        // Replace or insert races depending on if timelines are included
        if (includeTimelines) {
            // With timelines included the full records are written through insertAll instead of
            // the non-clearing replace.
            raceDao.insertAll(races)
        } else {
            raceDao.replaceRaces(clearExisting = false, races = races)
        }

        races
    }

    /**
     * The event defaults to the themed event source, the same id used for single race lookups.
     */
    suspend fun retrieveRaces(eventId: Long = ThemeColors.eventSource.eventId()) = apiCall {
        val races = raceService.getRaces(eventId = eventId)

        // Delete races which are not in the response
        raceDao.deleteRacesNotIn(races.map { it.raceId })

        // Stale races were already removed above, and clearExisting is true here unlike the route
        // variant.
        raceDao.replaceRaces(
            clearExisting = true,
            races = races,
        )

        races
    }

    /**
     * Clears races and cached POIs together so no POI cache outlives its race.
     */
    suspend fun clearCache() {
        raceDao.deleteAll()
        poiCacheDao.deleteAll()
    }

    /** The stored races of the event (getRaces() in property form; its JVM getter is renamed to not clash). */
    @get:JvmName("racesLiveData")
    val races: LiveData<List<Race>> get() = getRaces()
}
