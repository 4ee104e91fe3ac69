/*
 * Declares a Retrofit call that fetches one article of one event as an Article.
 */
package eventapi

import nu.veldezo.event_core.data.model.Article
import retrofit2.http.GET
import retrofit2.http.Path

interface ArticleService {

    @GET("events/{eventId}/articles/{id}")
    suspend fun getArticle(
        @Path("id") id: Long,
        @Path("eventId") eventId: Long,
    ): Article
}
