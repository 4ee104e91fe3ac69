/*
 * Posts one GpsPassing to the passings endpoint and discards any response body.
 */
package eventapi

import nu.veldezo.event_core.data.model.GpsPassing
import retrofit2.http.Body
import retrofit2.http.POST

interface GpsPassingService {

    @POST("passings")
    suspend fun postPassing(@Body passing: GpsPassing)
}
