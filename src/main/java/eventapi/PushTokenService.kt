/*
 * Registers a push token by POSTing a string map and deletes one by sending a string map as query
 * parameters of a bodyless DELETE.
 */
package eventapi

import nu.veldezo.event_core.data.model.PushToken
import nu.veldezo.shared.data.network.Enveloped
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface PushTokenService {

    @Enveloped
    @POST("push-tokens")
    suspend fun registerPushToken(@Body body: Map<String, String>): PushToken

    @DELETE("push-tokens")
    suspend fun deletePushToken(@QueryMap body: Map<String, String>)
}
