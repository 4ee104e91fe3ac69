/*
 * Lists an event's shortcuts from its widgets endpoint as ListShortcut items and fetches one in
 * full as a Shortcut.
 */
package eventapi

import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Shortcut
import retrofit2.http.GET
import retrofit2.http.Path

interface ShortcutService {

    @GET("events/{id}/widgets")
    suspend fun getShortcuts(
        @Path("id") eventId: Long,
    ): List<ListShortcut>

    @GET("events/{eventId}/widgets/{id}")
    suspend fun getShortcut(
        @Path("id") shortcutId: Long,
        @Path("eventId") eventId: Long,
    ): Shortcut
}
