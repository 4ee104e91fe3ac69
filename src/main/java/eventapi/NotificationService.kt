/*
 * Reads and acknowledges an event's notifications. getNotifications returns the first
 * PagedCollection, and getNotificationPage fetches any further page by its full URL. The two mark
 * calls POST without a body and return Unit, so they give back no updated count or list.
 */
package eventapi

import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.data.model.NotificationsUnread
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface NotificationService {

    @GET("events/{eventId}/notifications/unread")
    suspend fun getUnreadNotifications(
        @Path("eventId") eventId: Long,
    ): NotificationsUnread

    @GET("events/{eventId}/notifications")
    suspend fun getNotifications(
        @Path("eventId") eventId: Long,
    ): PagedCollection<Notification>

    @GET
    suspend fun getNotificationPage(
        @Url nextPageUrl: String,
    ): PagedCollection<Notification>

    @POST("events/{eventId}/notifications/{id}/read")
    suspend fun markNotificationRead(
        @Path("id") notificationId: Long,
        @Path("eventId") eventId: Long,
    )

    @POST("events/{eventId}/notifications/read-all")
    suspend fun markAllNotificationsRead(
        @Path("eventId") eventId: Long,
    )
}
