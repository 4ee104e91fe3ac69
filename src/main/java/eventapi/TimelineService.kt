/*
 * Loads an event's first Timeline page, and getTimelinePage follows any later page by its full
 * URL.
 */
package eventapi

import nu.veldezo.event_core.data.model.Timeline
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface TimelineService {

    @GET("events/{id}/timeline")
    suspend fun getTimeline(
        @Path("id") eventId: Long,
    ): Timeline

    @GET
    suspend fun getTimelinePage(
        @Url nextPageUrl: String,
    ): Timeline
}
