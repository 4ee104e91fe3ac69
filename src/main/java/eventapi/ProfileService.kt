/*
 * Declares the Retrofit calls for the user's profile, both the global one under profile and the
 * per-event one under events/{id}/profile. Updates come in POST and PATCH forms, each taking an
 * untyped map whose values may be null, and return the resulting Profile. Avatar uploads are
 * multipart requests with one binary part.
 */
package eventapi

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Profile
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface ProfileService {

    @GET("profile")
    suspend fun getProfile(): Profile

    @POST("profile")
    suspend fun updateProfile(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Profile

    @PATCH("profile")
    suspend fun patchProfile(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Profile

    @DELETE("profile")
    suspend fun deleteProfile()

    /**
     * The part name carries embedded quotes so the Content-Disposition header becomes
     * name="avatar"; filename="avatar.jpg", giving the upload a filename without building a
     * MultipartBody.Part.
     */
    @Multipart
    @POST("profile/avatar")
    suspend fun uploadAvatar(
        @Part("avatar\"; filename=\"avatar.jpg\"") avatar: RequestBody,
    ): Profile

    @GET("profile/events")
    suspend fun getProfileEvents(): List<Event>

    @GET("events/{id}/profile")
    suspend fun getEventProfile(@Path("id") eventId: Long): Profile

    @PATCH("events/{id}/profile")
    suspend fun patchEventProfile(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @Path("id") eventId: Long,
    ): Profile

    @POST("events/{id}/profile")
    suspend fun updateEventProfile(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @Path("id") eventId: Long,
    ): Profile

    /**
     * Uses PUT with no body and returns the profile as the server sends it after unlinking.
     */
    @PUT("events/{id}/profile/unlink")
    suspend fun unlinkProfile(
        @Path("id") eventId: Long,
    ): Profile

    @Multipart
    @POST("events/{id}/profile/avatar")
    suspend fun uploadEventAvatar(
        @Part("avatar\"; filename=\"avatar.jpg\"") avatar: RequestBody,
        @Path("id") eventId: Long,
    ): Profile

    @GET("events/{id}/profile/activity")
    suspend fun getProfileActivity(@Path("id") eventId: Long): List<ListUpdate>
}
