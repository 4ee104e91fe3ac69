package nu.veldezo.event_core.feature.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.click.TrackingEvents
import app.extensions.debounce
import kotlinx.coroutines.launch
import app.notifications.RetrieveNotificationsSuspend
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
            // A missing cache row for this event yields an empty list, so observers never receive
            // null.
            it?.notifications ?: emptyList()
        }
            .debounce(viewModelScope, 200L)

    val visibleNotifications = MediatorLiveData<List<Notification>>()
        .apply {
            addSource(notificationsSource) {
                // postValue lets the debounced source deliver from any thread; only the latest
                // pending value reaches observers.
                postValue(it)
            }
        }

    val notifications: LiveData<List<Notification>> = visibleNotifications

    var pagination: Pagination? = null

    init {
        viewModelScope.launch {
            // The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
            RetrieveNotificationsSuspend(this@NotificationsViewModel)
        }
    }
}
