package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The event's unread notification count, set by the screens that fetch it (explore, timeline,
 * push) and shown by the unread indicators.
 */
object NotificationBadge {
    /**
     * Starts at zero, so indicators stay hidden before the first count.
     */
    private val mutableUnreadCount = MutableLiveData(0)
    val unreadCount: LiveData<Int> = mutableUnreadCount

    /** Posted, since the push service sets it off the main thread. */
    fun setUnreadCount(count: Int) = mutableUnreadCount.postValue(count)

    /**
     * Same as setUnreadCount, and posted as well.
     */
    fun setContentTag(count: Int) = setUnreadCount(count)
}
