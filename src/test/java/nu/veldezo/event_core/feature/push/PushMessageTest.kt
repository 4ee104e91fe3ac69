/*
 * Feeds Firebase messaging intents to PushMessageService, built by Robolectric, and checks the
 * results in the shadow NotificationManager. An article push is posted on the "general" channel,
 * and its content intent opens the article sheet in MainActivity. A participant_passed push goes
 * to "live_tracking" and opens the tracking map. A new token is stored in preferences and
 * registered on the server. Each delivery runs create() then startCommand(), and the tests wait
 * for notifications because the service posts them after asynchronous work.
 */
package nu.veldezo.event_core.feature.push

import android.app.NotificationManager
import android.content.Intent
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import app.prefs.AppPreferences
import helpers.AppStart
import java.net.URL
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import helpers.StandIns

/** A push message shows a notification on its channel, and opening it lands on its screen. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    @get:Rule val app = StandIns()

    @Test
    fun articlePushOpensTheArticle() {
        // This local app hides the rule's app field inside this test, which is why the server is
        // reached later as this.app.
        val app = RuntimeEnvironment.getApplication()
        // The plain keys carry the message's data; the gcm.notification keys give the notification
        // its title and body.
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(
            bundleOf(
                "category" to "article", "event_id" to "101", "article_id" to "301", "notification_id" to "7",
                "gcm.notification.title" to "News", "gcm.notification.body" to "Read on",
            )
        )
        AppStart.bindInvalidation()
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(PushMessageService::class.java, message).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The service fetches the event from the server before it posts the notification.
        AppStart.waitFor { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        assertEquals("general", notification.channelId)
        assertNotNull(app.getSystemService(NotificationManager::class.java)?.getNotificationChannel("general"))
        assertEquals("News", shadowOf(notification).contentTitle)
        // A later push is shown beside it; the older article notification still opens its article
        val participant = URL(this.app.servers.url() + "/v1/events/101/participants/9001").readText()
        Robolectric.buildService(PushMessageService::class.java, Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(bundleOf(
            "category" to "participant_passed", "event_id" to "101", "participant" to participant, "notification_id" to "8",
            "gcm.notification.title" to "Anna passed 21 km",
        ))).create().startCommand(0, 1)
        // The count reaching two shows that the second push was added beside the first instead of
        // replacing it.
        AppStart.waitFor { notifications.allNotifications.size == 2 }

        // The saved intent inside the first notification's PendingIntent is what a tap would
        // deliver; starting MainActivity with it checks that the older notification still leads to
        // its article.
        val main = AppStart.fromMain(shadowOf(notification.contentIntent).savedIntent)
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.articleBottomSheetFragment }
        assertEquals(R.id.articleBottomSheetFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun newTokenIsSentToTheServer() {
        AppStart.fromSplash()
        // Only the service instance is needed to call onNewToken directly, so no intent is given.
        val service = Robolectric.buildService(PushMessageService::class.java).create().get()
        service.onNewToken("token-1")
        // The token is saved asynchronously, so the test waits for the preference before checking
        // its value and the server's pushTokens map.
        AppStart.waitFor { AppPreferences.defaultPreferences.getString("push_token", null) != null }
        assertEquals("token-1", AppPreferences.defaultPreferences.getString("push_token", null))
        assertTrue(app.servers.events.pushTokens.containsKey("token-1"))
    }

    @Test
    fun passingPushOpensTheLiveTrackingMap() {
        val participant = URL(app.servers.url() + "/v1/events/101/participants/9001").readText()
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(
            bundleOf(
                "category" to "participant_passed", "event_id" to "101", "participant" to participant,
                "gcm.notification.title" to "Anna passed 21 km",
            )
        )
        AppStart.bindInvalidation()
        Robolectric.buildService(PushMessageService::class.java, message).create().startCommand(0, 1)
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        AppStart.waitFor { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        // Participant-passing pushes use their own channel, separate from the "general" one of the
        // article push.
        assertEquals("live_tracking", notification.channelId)

        val main = AppStart.fromMain(shadowOf(notification.contentIntent).savedIntent)
        // The live-tracking map (under the event's welcome overlay the first time)
        val onMap = { runCatching { main.navController.getBackStackEntry(R.id.tracking_map) }.isSuccess }
        AppStart.waitFor(onMap)
        assertEquals(true, onMap())
    }
}
