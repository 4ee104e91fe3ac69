/*
 * Declares the Retrofit calls for an event's participants: lookup, search with paging, following
 * and unfollowing, tracking start and stop, and per-participant stats and splits. Path parameters
 * are bound by name, so the id-before-eventId argument order does not affect the URL. Paged
 * results come back as PagedCollection, and getParticipantPage fetches later pages by full URL.
 */
package eventapi

import nu.veldezo.event_core.data.model.FollowingResponse
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.SportSplits
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ParticipantService {

    @GET("events/{eventId}/participants/{id}")
    suspend fun getParticipant(
        @Path("id") participantId: Long,
        @Path("eventId") eventId: Long,
    ): Participant

    @GET
    suspend fun getParticipantPage(
        @Url nextPageUrl: String,
    ): PagedCollection<Participant>

    /** Participants the user is following. */
    @GET("events/{eventId}/following")
    suspend fun getFollowing(
        @Path("eventId") eventId: Long,
        @Query("include") include: String?,
    ): FollowingResponse

    /**
     * Not scoped to one event; the fixed include=event query is written into the path string.
     */
    @GET("following?include=event")
    suspend fun getFollowingWithEvent(): FollowingResponse

    /**
     * Start and stop send a free-form map body; JvmSuppressWildcards makes Retrofit see
     * Map<String, Any> rather than a wildcard type, and the response body is discarded.
     */
    @POST("events/{eventId}/participants/{id}/start")
    suspend fun startTracking(
        @Path("id") participantId: Long,
        @Path("eventId") eventId: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    )

    @POST("events/{eventId}/participants/{id}/stop")
    suspend fun stopTracking(
        @Path("id") participantId: Long,
        @Path("eventId") eventId: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    )

    /**
     * Either filter may be null, in which case Retrofit omits that query parameter; with both null
     * the request is just the event's participants path.
     */
    @GET("events/{eventId}/participants")
    suspend fun searchParticipants(
        @Path("eventId") currentEventId: Long,
        @Query("query") query: String?,
        @Query("race_id") raceId: Long?,
    ): PagedCollection<Participant>

    @POST("events/{eventId}/following/{id}/follow")
    suspend fun followParticipant(
        @Path("id") participantId: Long,
        @Path("eventId") eventId: Long,
        @Body body: Map<String, String?>,
    ): Participant

    @POST("events/{eventId}/following/{id}/unfollow")
    suspend fun unfollowParticipant(
        @Path("id") participantId: Long,
        @Path("eventId") eventId: Long,
    ): Participant

    @GET("events/{eventId}/participants/{id}/stats")
    suspend fun getParticipantStats(
        @Path("id") participantId: Long,
        @Path("eventId") eventId: Long,
    ): List<MultiSportStatsItem>

    @GET("events/{eventId}/participants/{id}/splits")
    suspend fun getParticipantSplits(
        @Path("id") participantId: Long,
        @Path("eventId") eventId: Long,
    ): List<SportSplits>
}
