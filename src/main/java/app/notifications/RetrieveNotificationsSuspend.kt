/*
 * Fetches notifications between prepare() and complete(), keeps their pagination, then marks every
 * notification read through the repository.
 */
package app.notifications

import app.extensions.apiCall
import app.extensions.unwrap
import app.repository.SendReadAllNotifications
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel
import nu.veldezo.shared.data.model.PagedCollection

/**
 * Loads the notifications
 */
internal suspend fun NotificationsViewModel.retrieveNotificationsSuspend() {
    prepare()

    (notificationsRepository.retrieve()
        .unwrap() as PagedCollection<*>?)?.let {
        // Pagination is updated only when the unwrapped result is a PagedCollection; otherwise the
        // previous value stays.
        pagination = it.pagination
    }

    apiCall {
        SendReadAllNotifications(notificationsRepository)()
    }.unwrap()

    complete()
}
