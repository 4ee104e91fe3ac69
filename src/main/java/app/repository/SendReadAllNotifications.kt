/*
 * Asks the notification service to mark all notifications read for the current event id.
 */
package app.repository

import app.event2.ThemeColors

class SendReadAllNotifications(
    private val repository: NotificationsRepository
) {
    suspend operator fun invoke() {
        val eventId = ThemeColors.currentEventId()
        repository.notificationService.markAllNotificationsRead(eventId)
    }
}
