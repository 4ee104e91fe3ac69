/*
 * Declares the Retrofit calls for events: single-event lookups, listing, search and filtering, an
 * overview, featured updates and favourites. Listing calls return a PagedCollection, and
 * getEventPageByUrl takes a full URL that Retrofit requests in place of the base URL plus a path.
 * The favourite add and remove calls are bodiless POSTs that return an Event.
 */
package eventapi

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface EventService {

    /**
     * Same path as getEvent; only the fixed include query written into the path string differs.
     */
    @GET("events/{id}?include=application,register_url,website,active_runner_count")
    suspend fun getEventDetails(
        @Path("id") eventId: Long,
    ): Event

    @GET("events/{id}")
    suspend fun getEvent(
        @Path("id") eventId: Long,
    ): Event

    @GET("events/{id}/explore")
    suspend fun getExploreHeader(@Path("id") eventId: Long): ExploreHeaderComponent

    @GET
    suspend fun getEventPageByUrl(@Url url: String): PagedCollection<Event>

    /**
     * A null filters value makes Retrofit drop the parameter, so the request then matches
     * getEvents.
     */
    @GET("events")
    suspend fun getFilteredEvents(@Query("filters") filters: String?): PagedCollection<Event>

    @GET("events/search")
    suspend fun searchEvents(
        @Query("q") query: String,
    ): PagedCollection<Event>

    @GET("events")
    suspend fun getEvents(): PagedCollection<Event>

    @GET("events")
    suspend fun getEventsPerPage(
        @Query("itemsPerPage") perPage: Int,
    ): PagedCollection<Event>

    @GET("events/overview")
    suspend fun getEventsOverview(): EventsOverview

    @GET("events/{id}/featured")
    suspend fun getFeaturedUpdates(
        @Path("id") eventId: Long,
    ): List<ListUpdate.Featured>

    @GET("events/favorites")
    suspend fun getFavoriteEvents(): PagedCollection<Event>

    @POST("events/favorites/{id}/add")
    suspend fun addFavorite(
        @Path("id") eventId: Long,
    ): Event

    @POST("events/favorites/{id}/remove")
    suspend fun removeFavorite(
        @Path("id") eventId: Long,
    ): Event
}
