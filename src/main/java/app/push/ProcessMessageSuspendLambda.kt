/*
 * Handles one push message: the push service builds a notification, which is posted under the id
 * it derives from the message data, and then the app badge is set to the unread count from the
 * notifications repository.
 */
package app.push

import androidx.core.app.NotificationManagerCompat
import helpers.BadgeHelper
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.push.PushMessageService
import nu.veldezo.shared.data.network.Status
import s8.t_2

class ProcessMessageSuspendLambda(
    private val pushService: PushMessageService,
    private val message: t_2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val data = message.l()
        val notificationId = pushService.getLocalNotificationId(data)
        val notification = pushService.handlePush(message)

        if (notification != null) {
            NotificationManagerCompat.from(pushService).notify(notificationId.toInt(), notification)
        }

        val resource = pushService.notificationsRepository.retrieveUnreadCount()
        // Any status other than SUCCESS leaves the badge unchanged, and so does a success with
        // null data.
        when (resource.status) {
            Status.SUCCESS -> resource.data?.let { BadgeHelper.updateCount(it.count) }
            else -> {}
        }
    }
}
