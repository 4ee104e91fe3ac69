/*
 * Declares a Retrofit suspend call that loads the contact details for one event.
 */
package eventapi

import nu.veldezo.event_core.data.model.ContactInfo
import retrofit2.http.GET
import retrofit2.http.Path

interface ContactInfoService {

    @GET("events/{eventId}/contact")
    suspend fun getContactInfo(
        @Path("eventId") eventId: Long,
    ): ContactInfo
}
