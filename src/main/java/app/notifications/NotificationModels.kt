/*
 * Extension members that present notification models, participants, the date formatter and the
 * notifications cache DAO under the names the notifications list reads. All of them except
 * isUnread forward to one existing member. isUnread checks readAt on each of the six Notification
 * subtypes. Because it is a when expression without else, a new subtype must get a branch there
 * before the code compiles.
 */
package app.notifications

import android.content.Context
import androidx.lifecycle.LiveData
import app.data.dao.NotificationsCacheDao
import app.event.NotificationsCache
import app.time2.DateFormatter
import app.time2.getRelativeTimeString
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.data.model.Participant

// The names the notifications list reads the models by.

val Notification.Article.createdAt2: ZonedDateTime get() = createdAt
/**
 * Like createdAt2, each of these returns its subtype's createdAt unchanged.
 */
val Notification.General.createdAt3: ZonedDateTime get() = createdAt
val Notification.OfficialResults.createdAt4: ZonedDateTime get() = createdAt
val Notification.ParticipantFinished.createdAt5: ZonedDateTime get() = createdAt
val Notification.ParticipantPassed.createdAt6: ZonedDateTime get() = createdAt
val Notification.ParticipantStarted.createdAt7: ZonedDateTime get() = createdAt

/** Official results carry only a title; the row shows it as the message. */
val Notification.OfficialResults.message: String get() = title

/** Whether the notification has not been read yet. */
val Notification.isUnread: Boolean
    get() = when (this) {
        is Notification.General -> readAt == null
        is Notification.Article -> readAt == null
        is Notification.OfficialResults -> readAt == null
        is Notification.ParticipantFinished -> readAt == null
        is Notification.ParticipantPassed -> readAt == null
        is Notification.ParticipantStarted -> readAt == null
    }

/**
 * Returns the participant's initials property as is.
 */
fun Participant.initials(): String = initials

/** The time of a notification relative to now ("5 minutes ago"); empty without a time. */
fun DateFormatter.formatTime(dateTime: ZonedDateTime?, context: Context): String =
    dateTime?.getRelativeTimeString(context) ?: ""

/** The cached notifications of an event; null until a page has been stored for it. */
fun NotificationsCacheDao.getByEvent(eventId: Long): LiveData<NotificationsCache> = observeEvent(eventId)
