package notifications

import androidx.core.app.NotificationManagerCompat

/**
 * Whether notifications of the channel reach the user: notifications are on and the channel, where
 * it exists, is not blocked.
 */
fun NotificationManagerCompat.isChannelEnabled(channelId: String): Boolean =
    areNotificationsEnabled() &&
        getNotificationChannelCompat(channelId)?.importance != NotificationManagerCompat.IMPORTANCE_NONE
