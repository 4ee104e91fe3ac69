/*
 * Writes an event's settings: PATCH sends only the given boolean flags, PUT sends a full
 * EventSettings, and both return the settings the server sends back.
 */
package eventapi

import nu.veldezo.event_core.data.model.EventSettings
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path

interface EventSettingsService {

    @PATCH("events/{id}/settings")
    suspend fun patchEventSettings(
        @Body body: Map<String, @JvmSuppressWildcards Boolean>,
        @Path("id") eventId: Long,
    ): EventSettings

    @PUT("events/{id}/settings")
    suspend fun replaceEventSettings(
        @Body body: EventSettings,
        @Path("id") eventId: Long,
    ): EventSettings
}
