package event

import androidx.lifecycle.LiveData
import notifications.NotificationBadge

/** The current event's state that the explore screen shows beside its header. */
object EventHelper {
    /** The event's unread notification count (the explore screen's unread indicator). */
    val currentEvent: LiveData<Int> get() = NotificationBadge.unreadCount
}
