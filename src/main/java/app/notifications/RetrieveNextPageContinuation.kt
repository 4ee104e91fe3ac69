/*
 * Fetches a notifications page by URL. When unwrap yields a page, it stores the page's pagination
 * and publishes the visible list with the new items appended; otherwise nothing changes.
 */
package app.notifications

import app.extensions.apiCall
import app.extensions.unwrap
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel

suspend fun NotificationsViewModel.retrieveNextPage(pageUrl: String) {
    notificationsRepository.retrieveWithUrl(pageUrl).unwrap()?.let { newPage ->
        pagination = newPage.pagination

        notifications.value = visibleNotifications.value.orEmpty().toMutableList().apply {
            addAll(newPage.items)
        }
    }
}
