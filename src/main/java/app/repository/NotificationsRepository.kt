/*
 * Wraps NotificationService calls in apiCall, each scoped to ThemeColors.eventId() except paged
 * fetches by URL. Only retrieve writes to the cache, storing the first page's items with the event
 * id; later pages from retrieveWithUrl, unread counts and read marks are not cached.
 */
package app.repository

import app.data.dao.NotificationsCacheDao
import app.event.NotificationsCache
import app.extensions.apiCall
import app.event2.ThemeColors
import eventapi.NotificationService

class NotificationsRepository(
    val notificationService: NotificationService,
    val notificationsCacheDao: NotificationsCacheDao
) {
    suspend fun retrieveUnreadCount() = apiCall {
        notificationService.getUnreadNotifications(
            ThemeColors.eventId()
        )
    }

    suspend fun retrieve() = apiCall {
        notificationService.getNotifications(
            ThemeColors.eventId()
        ).also {
            notificationsCacheDao.insert(
                NotificationsCache(
                    ThemeColors.eventId(),
                    it.items
                )
            )
        }
    }

    suspend fun retrieveWithUrl(url: String) = apiCall {
        notificationService.getNotificationPage(
            url
        )
    }

    /**
     * Marks one notification read on the server; the cached copy written by retrieve is not
     * updated.
     */
    suspend fun sendRead(id: Long) = apiCall {
        notificationService.markNotificationRead(
            id,
            ThemeColors.eventId()
        )
    }

    suspend fun clearCache() = notificationsCacheDao.deleteAll()
}
