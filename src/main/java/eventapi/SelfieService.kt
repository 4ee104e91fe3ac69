/*
 * Loads selfie overlays for an event, uploads a selfie as a multipart request and deletes one by
 * id.
 */
package eventapi

import nu.veldezo.event_core.data.model.SelfieOverlay
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface SelfieService {

    @GET("events/{eventId}/selfies/overlays")
    suspend fun getSelfieOverlays(
        @Path("eventId") eventId: Long,
    ): List<SelfieOverlay>

    /**
     * Each MultipartBody.Part in the list is sent as its own part, with the names and headers the
     * caller built into it.
     */
    @Multipart
    @POST("events/{eventId}/selfies")
    suspend fun uploadSelfie(
        @Part annotations: List<MultipartBody.Part>,
        @Path("eventId") currentEventId: Long,
    )

    @DELETE("events/{eventId}/selfies/{id}")
    suspend fun deleteSelfie(
        @Path("id") selfieId: Long,
        @Path("eventId") eventId: Long,
    )
}
