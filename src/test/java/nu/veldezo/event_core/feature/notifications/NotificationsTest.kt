package nu.veldezo.event_core.feature.notifications

import android.os.Looper
import android.widget.TextView
import androidx.core.view.isVisible
import app.notifications.isUnread
import helpers.AppStart
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config
import org.junit.Rule
import helpers.StandIns
import helpers.onTop

/**
 * The event's notifications: the timeline shows that some are unread, the list shows them newest first
 * under "recent" and marks them read, and an article notification opens its article.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // room for the list below the timeline's header
class NotificationsTest {
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    /**
     * Opens the list from the timeline's button and returns it once it has rows.
     */
    private fun MainActivity.openNotifications(): NotificationsFragment {
        val timeline = onTop<TimelineFragment>()
        timeline.binding.notifications.performClick()
        // Navigation has already happened when the click returns, so the destination is checked
        // without waiting.
        assertEquals(R.id.notificationsFragment, navController.currentDestination?.id)
        val notifications = onTop<NotificationsFragment>()
        // The list follows the stored notifications 200 ms behind (debounced): the main clock moves on
        AppStart.waitFor {
            // 250 ms is past the 200 ms delay, so every poll lets the list catch up with the
            // store.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            notifications.adapter.currentList.isNotEmpty()
        }
        return notifications
    }

    @Test
    fun notificationsListMarkReadAndOpenTheirArticle() {
        val main = AppStart.fromSplash()
        val timeline = main.onTop<TimelineFragment>()
        // Before the list is opened, the timeline marks that some notifications are unread.
        AppStart.waitFor { timeline.binding.unreadIndicator.isVisible }

        var notifications = main.openNotifications()
        val items = notifications.adapter.currentList
        // Unread notifications are listed under the recent header first.
        assertEquals(NotificationHeader.RECENT, items.first())
        // Newest first, so 401 sits before 402: the order is by time, not by id.
        assertEquals(listOf(403L, 401L, 402L), items.filterIsInstance<Notification>().map { it.id })

        // The article notification opens its article
        val article = items.indexOfFirst { it is Notification.Article }
        AppStart.waitFor { notifications.binding.recycler.findViewHolderForAdapterPosition(article) != null }
        notifications.binding.recycler.findViewHolderForAdapterPosition(article)!!.itemView.performClick()
        assertEquals(R.id.articleBottomSheetFragment, main.navController.currentDestination?.id)
        val sheet = main.onTop<ArticleBottomSheetFragment>()
        AppStart.waitFor { sheet.view?.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        assertEquals("Race day is here", sheet.requireView().findViewById<TextView>(R.id.title)!!.text.toString())

        // Seen once, they are read: the list shows them under "earlier" from then on
        main.navController.popBackStack(R.id.timeline, false)
        notifications = main.openNotifications()
        AppStart.waitFor { // the read marks reach the stored list, which the list follows 200 ms behind
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            notifications.adapter.currentList.first() == NotificationHeader.EARLIER
        }
        assertEquals(NotificationHeader.EARLIER, notifications.adapter.currentList.first())
        // Every listed notification is read now, not only the opened article.
        assertTrue(notifications.adapter.currentList.filterIsInstance<Notification>().none { it.isUnread })
    }
}
