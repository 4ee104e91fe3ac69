/*
 * Handles incoming push messages and refreshed push tokens. A message without a notification
 * payload is handed to SilentPushSuspendLambda, and any notification already shown for that
 * message's category and id is cancelled. A message with a payload goes through handleMessage,
 * createPendingIntent and buildNotification, and is posted under the same category tag and id
 * pair. New tokens are sent to the back-end and saved in preferences on success. All work is
 * launched in lifecycleScope, whose lifecycle comes from the ServiceLifecycleDispatcher field.
 */
package nu.veldezo.event_core.feature.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import app.auth2.AuthTokenStore
import app.push.PushMessageServiceBase
import app.push.SilentPushSuspendLambda
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import app.data.dao.LivePassingDao
import app.extensions.apiCall
import app.extensions.putPreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.lechampion.R
import nu.veldezo.shared.data.network.Status
import app.prefs.AppPreferences
import app.repository.EventRepository
import app.repository.NotificationsRepository
import app.repository.ParticipantRepository
import app.repository.PushTokenSource

@AndroidEntryPoint
class PushMessageService : PushMessageServiceBase(), LifecycleOwner {

    @Inject
    lateinit var participantsRepository: ParticipantRepository

    @Inject
    lateinit var pushTokenRepository: PushTokenSource

    @Inject
    lateinit var pushConfig: NotificationsRepository

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var settings: LivePassingDao

    @Inject
    lateinit var eventRepository: EventRepository

    /**
     * Backs getLifecycle, so every coroutine launched through lifecycleScope in this service
     * follows this dispatcher's lifecycle.
     */
    private val dispatcher = ServiceLifecycleDispatcher(this)

    override fun onMessageReceived(message: RemoteMessage): Unit = with(message.data) {
        // Messages without a notification payload are treated as silent; a silent message with no
        // "category" key is dropped before anything is launched.
        if (message.notification == null) {
            // Handle silent notification
            val category = this["category"] ?: return@with
            // The silent handler gets the category, the whole data map and the service, and is
            // invoked with the launched coroutine's scope as its argument.
            lifecycleScope.launch(Dispatchers.IO) { SilentPushSuspendLambda(category, this@with, this@PushMessageService)(this) }
            // Runs in its own coroutine, alongside the silent handler. The tag and id match the
            // pair used by notify below, so a silent "participant_passed" for participant 42
            // cancels the notification posted with tag "participant_passed" and id 42.
            lifecycleScope.launch(Dispatchers.IO) {
                // Dismiss the notification of this category
                NotificationManagerCompat.from(this@PushMessageService)
                    .cancel(category, this@with.categoryIdOf().toInt())
            }
        } else {
            // Show notification
            lifecycleScope.launch {
                // A null result means the message is not shown, as for "new_passing", a missing
                // participant or a missing article id.
                val notification = handleMessage(message) ?: return@launch
                // A later message with the same category and id replaces the earlier notification.
                // An unknown category maps to Long.MIN_VALUE, whose toInt() is 0.
                NotificationManagerCompat.from(this@PushMessageService)
                    .notify(message.data["category"], message.data.categoryIdOf().toInt(), notification)
            }
        }
    }

    /**
     * The token is sent only when AuthTokenStore has a token or a unique identifier. It is stored
     * under "push_token" only after the server accepts it, and a failure is only logged.
     */
    override fun onNewToken(newToken: String) {
        // Resend new token to back-end
        lifecycleScope.launch {
            // Skip updating token if not authenticated
            if (!AuthTokenStore.hasToken() && !AuthTokenStore.hasUniqueIdentifier()) return@launch

            // Send new token to back-end
            val r = apiCall { pushTokenRepository.updatePushToken(newToken) }
            when (r.status) {
                Status.SUCCESS -> {
                    AppPreferences.defaultPreferences.edit {
                        putPreference("push_token" to newToken)
                    }

                    Logger.debug("Push token successfully sent to server")
                }

                Status.ERROR -> {
                    // The log text uses the error message first, then the string resource, then
                    // "Unknown".
                    Logger.error("Push token failed sending to server with message: ${r.error?.message ?: r.error?.messageRes?.let { getString(it) } ?: "Unknown"}")
                }

                else -> Unit
            }
        }
    }

    /**
     * Gives each category a fixed id. Participant categories use the id parsed from the
     * "participant" JSON, or 0 when that key is absent. The negative constants keep the other
     * categories apart from participant ids.
     */
    private suspend fun Map<String, String>.categoryIdOf() = when (this["category"]) {
        // Participant specific categories
        "participant_passed", "participant_started", "participant_finished" -> getParticipant(this)?.id
            ?: 0L

        // Special case for articles.
        "article" -> -1L

        // General
        "general" -> -2L

        // Official results
        "official_results" -> -3L

        else -> Long.MIN_VALUE
    }

    private suspend fun handleMessage(
        message: RemoteMessage
    ): Notification? {
        val data = message.data
        val category = data["category"]
        val eventId: Long? = data["event_id"]?.toLongOrNull()
        // Falls back to -1 when the key is absent or not an int. The value is used as both the
        // PendingIntent request code and an intent extra.
        val notificationId = data["notification_id"]?.toIntOrNull() ?: -1

        // Can be null when the event cannot be resolved. The notification is still built, just
        // without a content intent.
        val pendingIntent: PendingIntent? = when (category) {
            "new_passing" -> {
                // This category never produces a visible notification.
                return null
            }

            "participant_finished" -> {
                val participant = getParticipant(data) ?: return null
                val action =
                    NotificationAction.ParticipantDetail(participantId = participant.id).also {
                        // Parsing and building the action also deletes the participant from the
                        // repository before the intent is created.
                        participantsRepository.deleteParticipant(
                            participant
                        )
                    }
                createPendingIntent(notificationId, eventId, action)
            }

            "participant_passed", "participant_started" -> {
                val participant = getParticipant(data) ?: return null
                val action =
                    NotificationAction.LiveTracking(participantId = participant.id, raceId = participant.raceId)
                        .also { participantsRepository.deleteParticipant(participant) }

                createPendingIntent(notificationId, eventId, action)
            }

            "article" -> {
                val articleId = data["article_id"]?.toLongOrNull() ?: return null
                val action = NotificationAction.Article(articleId)

                createPendingIntent(notificationId, eventId, action)
            }

            "general" -> {
                // Passes no action, so the extra is null. "official_results" passes
                // NotificationAction.Empty instead.
                createPendingIntent(notificationId, eventId, null)
            }

            "official_results" -> {
                createPendingIntent(
                    notificationId,
                    eventId,
                    NotificationAction.Empty
                )
            }

            else -> {
                // Unknown categories open MainActivity with request code 0 and no extras, and do
                // not need an event_id.
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent(this, MainActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        }
        // Only the three participant categories use "live_tracking"; everything else, including
        // unknown categories, uses "general".
        val channelId = when (category) {
            "participant_finished", "participant_passed", "participant_started" -> {
                "live_tracking"
            }

            // All other categories should be sent to the general channel
            else -> "general"
        }

        return buildNotification(
            channelId = channelId,
            messageNotification = message.notification,
            pendingIntent = pendingIntent
        )
    }

    private fun buildNotification(
        channelId: String,
        messageNotification: RemoteMessage.Notification?,
        pendingIntent: PendingIntent?
    ): Notification {
        return NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.push_logo)
            // Title and body come straight from the payload and may be null.
            color = ContextCompat.getColor(this@PushMessageService, R.color.notification_color)
            setContentTitle(messageNotification?.title)
            setContentText(messageNotification?.body)
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
            // The content intent is set only when one was created.
            pendingIntent?.let(::setContentIntent)
        }.build()
    }

    private suspend fun createPendingIntent(
        notificationId: Int,
        eventId: Long?,
        action: NotificationAction?
    ): PendingIntent? {
        // Returns null both when event_id is missing and when the event lookup yields nothing.
        eventId ?: return null
        val event = getEvent(eventId) ?: return null

        val mainActivityIntent = Intent(this, MainActivity::class.java).apply {
            // Both ids are passed as strings, so the receiving side must parse them back into
            // numbers.
            putExtra("event_id", event.id.toString())
            putExtra("notification_id", notificationId.toString())
            putExtra("extra_notification_action", action)

            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // The notification id is the request code, so each notification keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT only refreshes the extras of a repeated id.
        return PendingIntent.getActivity(
            this@PushMessageService,
            notificationId,
            mainActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Tries the repository's retrieve first. When it reports an error or returns no data, it falls
     * back to getEvent for the same id.
     */
    private suspend fun getEvent(eventId: Long): Event? {
        val r = eventRepository.retrieve(eventId)
        val event = when (r.status) {
            Status.ERROR -> null
            Status.SUCCESS -> r.data
        }

        return event ?: eventRepository.getEvent(eventId)
    }


    /**
     * Parses on the IO dispatcher and returns null when the "participant" key is absent.
     */
    private suspend fun getParticipant(data: Map<String, String>) = withContext(Dispatchers.IO) {
        data["participant"]?.let { moshi.adapter(Participant::class.java).fromJson(it) }
    }

    /**
     * Required by LifecycleOwner; it exposes the dispatcher's lifecycle that lifecycleScope uses.
     */
    override fun getLifecycle(): Lifecycle =
        dispatcher.lifecycle
}
