/*
 * Declares Retrofit calls for an event's races, a single race and its map markers.
 */
package eventapi

import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Race
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RaceService {

    @GET("events/{eventId}/races")
    suspend fun getRaces(
        @Path("eventId") eventId: Long,
    ): List<Race>

    /**
     * Same path as getRaces plus a caller-chosen include query, which must be non-null.
     */
    @GET("events/{eventId}/races")
    suspend fun getRacesIncluding(
        @Path("eventId") eventId: Long,
        @Query("include") include: String,
    ): List<Race>

    /**
     * The include list is fixed in the path string, so every single-race fetch requests route,
     * timelines and register_url.
     */
    @GET("events/{eventId}/races/{id}?include=route,timelines,register_url")
    suspend fun getRace(
        @Path("id") raceId: Long,
        @Path("eventId") eventId: Long,
    ): Race

    @GET("events/{eventId}/races/{id}/markers")
    suspend fun getRaceMarkers(
        @Path("id") raceId: Long,
        @Path("eventId") eventId: Long,
    ): List<Poi>
}
