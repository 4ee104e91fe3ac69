/*
 * Turns the cached notifications for the current event into the rows of a sectioned list. The
 * cache query for ThemeColors.eventId() is mapped to a list and debounced by 200 ms, then mirrored
 * into visibleNotifications. listItems rebuilds the rows from that list.
 * retrieveNotificationsSuspend runs once when the view model is created and again on each refresh.
 * isLoading is set only through prepare and complete.
 */
package nu.veldezo.event_core.feature.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.click.TrackingEvents
import app.extensions.debounce
import kotlinx.coroutines.launch
import app.notifications.retrieveNotificationsSuspend
import app.notifications.getByEvent
import app.notifications.isUnread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.shared.data.model.Pagination
import app.repository.NotificationsRepository
import app.event2.ThemeColors

class NotificationsViewModel(
    val notificationsRepository: NotificationsRepository,
    val analytics: TrackingEvents,
) : BaseViewModel() {
    val notificationsSource =
        Transformations.map(notificationsRepository.notificationsCacheDao.getByEvent(ThemeColors.eventId())) {
            // A missing cache row yields an empty list, so the rows become empty rather than null.
            it?.notifications ?: emptyList()
        }
            .debounce(viewModelScope, 200L)

    val visibleNotifications = MediatorLiveData<List<Notification>>()
        .apply {
            addSource(notificationsSource) {
                // postValue hands the value to the main thread; if several arrive before it runs,
                // only the last one is delivered.
                postValue(it)
            }
        }

    /**
     * This is the same object as visibleNotifications, so a value set here also rebuilds
     * listItems.
     */
    val notifications: MutableLiveData<List<Notification>> = visibleNotifications

    /**
     * This is read only when listItems rebuilds, so changing it alone does not add or remove the
     * next-page marker.
     */
    var pagination: Pagination? = null

    /** Whether a load runs; the swipe-refresh spinner follows it. */
    val isLoading = MutableLiveData(false)

    fun prepare() = isLoading.postValue(true)
    fun complete() = isLoading.postValue(false)

    /**
     * The rows of the list: the unread notifications under "recent", the read ones under
     * "earlier", and the marker that loads the next page while there is one.
     */
    val listItems: LiveData<List<Any>> = visibleNotifications.map { notifications ->
        val (recent, earlier) = notifications.partition { it.isUnread }
        // partition keeps the order within each group, so [unread A, read B, unread C] becomes
        // RECENT, A, C, EARLIER, B.
        buildList {
            if (recent.isNotEmpty()) add(NotificationHeader.RECENT)
            addAll(recent)
            if (earlier.isNotEmpty()) add(NotificationHeader.EARLIER)
            addAll(earlier)
            // This is checked against the pagination held at the moment of mapping.
            if (pagination?.links?.next != null) add("load_next")
        }
    }

    /** Loads the first page anew. */
    fun refresh() {
        viewModelScope.launch { retrieveNotificationsSuspend() }
    }

    init {
        viewModelScope.launch {
            retrieveNotificationsSuspend()
        }
    }
}
