/*
 * Uploads an image for the location whose id fills the path and returns the updated Location; the
 * part name supplies the upload's filename image.jpg.
 */
package app.sportid.network

import nu.veldezo.shared.data.network.Enveloped
import nu.veldezo.sportid.data.model.Location
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface LocationService {

    @Enveloped
    @Multipart
    @POST("v1/locations/{id}/update")
    suspend fun uploadLocationImage(
        @Path("id") locationId: Long,
        @Part("image\"; filename=\"image.jpg\"") file: RequestBody
    ): Location
}
