/*
 * Declares Retrofit calls for a race's rankings, the first page of one ranking's results, and any
 * further result page by full URL.
 */
package eventapi

import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.data.model.RankingPagedCollection
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import app.event2.ThemeColors

interface RankingService {

    @GET("events/{eventId}/races/{raceId}/rankings")
    suspend fun getRankings(
        @Path("raceId") raceId: Long,
        @Path("eventId") eventId: Long,
    ): List<Ranking>

    /**
     * Defaults let callers pass only raceId and rankingId: eventId is read from
     * ThemeColors.currentEventId at each call, a null query is left off, and each filters entry
     * becomes one extra query parameter.
     */
    @GET("events/{eventId}/races/{raceId}/rankings/{rankingId}/results")
    suspend fun getRankingResults(
        @Path("raceId") raceId: Long,
        @Path("rankingId") rankingId: Long,
        @Path("eventId") eventId: Long = ThemeColors.currentEventId,
        @Query("query") query: String? = null,
        @QueryMap filters: Map<String, String> = emptyMap(),
    ): RankingPagedCollection

    @GET
    suspend fun getRankingPage(
        @Url nextPageUrl: String,
    ): RankingPagedCollection
}
