/*
 * Fetches the sponsors of one event as a list of SponsorCategory values.
 */
package eventapi

import nu.veldezo.event_core.data.model.SponsorCategory
import retrofit2.http.GET
import retrofit2.http.Path

interface SponsorService {

    @GET("events/{id}/sponsors")
    suspend fun getSponsors(
        @Path("id") eventId: Long,
    ): List<SponsorCategory>
}
