/*
 * Holds the main screen's one-shot event streams, such as participant updates, favourites, refresh
 * requests, notification actions and selections, plus LiveData derived from the profile, the
 * followed participant, GPS tracking sessions and the participant list. Screens post through the
 * mutable emitters and observe through the paired public properties, which refer to the same
 * objects. Logging out deletes the stored push token and, if asked, the profile, signs out, makes
 * sure a unique identifier exists, clears caches and then registers a push token again.
 * Notification settings are checked against the system channels and sent through the profile or
 * anonymous settings when they change.
 */
package nu.veldezo.event_core.feature.main

import android.content.Context
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth2.AuthTokenStore
import com.google.firebase.messaging.FirebaseMessaging
import app.event2.ThemeColors
import eventui.EventAlertDialogBuilder
import app.event.AnonymousSettings
import app.extensions.debounce
import app.extensions.putPreference
import app.extensions.unwrap
import app.extensions.apiCall
import util.DistanceFormatter
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.analytics.Analytics
import app.main.listeners.toggleFavoriteEvent
import app.main.listeners.toggleFollowParticipant
import android.app.NotificationManager
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.PushToken
import nu.veldezo.lechampion.R
import app.prefs.AppPreferences
import app.repository.AnonymousSettingsRepository
import app.repository.EventRepository
import app.repository.GpsLiveTrackingRepository
import app.repository.NotificationsRepository
import app.repository.ParticipantRepository
import app.repository.ProfileRepository
import app.repository.delete
import app.repository.sendAnonymousSettings
import app.repository.PushTokenSource
import app.auth3.SportId
import timber.log.Timber
import ui.SingleLiveEvent
import app.cache.usecase.ClearCacheUseCase
import app.cache.usecase.CheckSelectedEventUseCase
import base.BaseViewModel

class MainViewModel constructor(
    private val pushTokenRepository: PushTokenSource,
    private val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantRepository,
    val eventRepository: EventRepository,
    private val notificationsRepository: NotificationsRepository,
    private val settingsRepository: AnonymousSettingsRepository,
    gpsLiveTrackingRepository: GpsLiveTrackingRepository,
    val clearCacheUseCase: ClearCacheUseCase,
    val configProvider: CheckSelectedEventUseCase,
    @JvmField
    val analytics: Analytics,
) : BaseViewModel() {
    val mutableFollowParticipantEvents = SingleLiveEvent<Participant>(3)
    /**
     * This is the same object as the mutable field, not a read-only view, so observers of this
     * property can also post values.
     */
    val followParticipantEvents = mutableFollowParticipantEvents

    /** A participant changed elsewhere (e.g. in the rankings): the lists showing it update. */
    fun updateParticipant(participant: Participant) {
        // Setting the value delivers the participant to every observer of followParticipantEvents.
        mutableFollowParticipantEvents.value = participant
    }

    /** Counts a user's contribution (a selfie sent) in the app's preferences. */
    fun addPoints(context: Context) {
        // Android names its default preferences file as the package name followed by
        // "_preferences", so this file is the app's default preferences.
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        // This reads, increments and writes back the count, and a missing key counts as 0, so the
        // first call stores 1. apply() writes asynchronously.
        prefs.edit().putInt("points", prefs.getInt("points", 0) + 1).apply()
    }
    val mutableFavouriteEvents = SingleLiveEvent<Event>(3)
    val favouriteEvents = mutableFavouriteEvents
    @JvmField
    val mutableRefreshFlags = SingleLiveEvent<Boolean>(3)
    val refreshFlags = mutableRefreshFlags
    val pendingActions = SingleLiveEvent<Unit>(3)
    private val mutableNotificationActions = SingleLiveEvent<NotificationAction>(1)
    val notificationActions = mutableNotificationActions

    @JvmField
    val profileLiveData = profileRepository.observeProfile().distinctUntilChanged()
    val mutableParticipantSelection = SingleLiveEvent<Participant>(1)
    val participantSelection = mutableParticipantSelection

    /**
     * When the profile or its participant is null, id -1L is observed. Each new profile drops the
     * previous participant source.
     */
    val currentParticipant = profileLiveData.switchMap { profile ->
        participantsRepository.observeParticipant(profile?.participant?.id ?: -1L)
    }.distinctUntilChanged()

    /**
     * This is true while the session DAO reports a session, passed through the app's debounce in
     * this model's scope with a 500 ms delay.
     */
    val liveTrackingState =
        gpsLiveTrackingRepository.sessionDao.observeSession().map {
            it != null
        }.debounce(viewModelScope, 500L)
    /**
     * The participant list goes through the same debounce with a 5000 ms delay.
     */
    val participantsState = participantsRepository.observeParticipants()
        .debounce(viewModelScope, 5000L)

    /** The profile the setup completed gets the device's push token. */
    fun onProfileSetupFinished() = updatePushToken()

    /** Starts the app again from its launcher (the circuit breaker dialog's retry). */
    fun restart() = mutableRefreshFlags.emit(true)

    suspend fun deleteProfile() {
        profileRepository.delete().unwrap()
    }

    suspend fun deletePushToken() {
        // The token saved by updatePushToken is sent for deletion, and a token that was never
        // stored is passed as an empty string.
        pushTokenRepository.deletePushToken(AppPreferences.defaultPreferences.getString("push_token", null).orEmpty())
            .unwrap()
    }

    /**
     * Both branches delete the push token, and the profile is deleted only when deleteProfile is
     * true. The token is removed before the profile and before SportId.logout, and it is
     * registered again only at the very end.
     */
    suspend fun logout(deleteProfile: Boolean) {
        analytics.setUserLoggedIn(false)
        if (deleteProfile) {
            deletePushToken()
            this.deleteProfile()
        } else {
            deletePushToken()
        }

        SportId.logout(true)

        AuthTokenStore.shouldBackupPreferences.apply {
            // A UUID is generated only when none is stored, so an existing identifier stays the
            // same across repeated log outs.
            if (getString("unique_identifier", null) == null) {
                val uuid: String = UUID.randomUUID().toString()
                val editor = edit()
                editor.putPreference("unique_identifier" to uuid)
                editor.apply()
            }
        }
        Timber.d("UUID: %s", AuthTokenStore.shouldBackupPreferences.getString("unique_identifier", null))

        clearCacheUseCase(true)

        // This registers the current Firebase token again after the caches are cleared, and stores
        // it locally only if the server accepts it.
        updatePushToken()
    }

    /** Runs [action] in this model's scope: a log out signs out as [logout] without deleting the profile. */
    fun start(action: LogOut) {
        Timber.d("Log out: %s", action.source)
        // The log out runs in viewModelScope, so it is cancelled if this model is cleared first.
        // The profile is always kept on this path.
        viewModelScope.launch { logout(false) }
    }

    fun setPushEvent(t: Long, action: NotificationAction) {
        mutableNotificationActions.emit(action)
        // A t of -1L means nothing is marked read. The action itself is emitted before this check
        // either way.
        if (t != -1L) viewModelScope.launch {
            notificationsRepository.sendRead(t)
                .unwrap()
        }
    }

    fun toggleFavourite(context: Context, event: Event) {
        // Removing a favourite needs confirmation in a dialog, while adding one toggles at once.
        // Cancelling the dialog does nothing.
        if (event.isFavorite) {
            EventAlertDialogBuilder(context).apply {
                setTitle(R.string.event_remove_from_favourites_dialog_title)
                setMessage(R.string.event_remove_from_favourites_dialog_message)
                setFourthButton(R.string.general_ok) { _, _ ->
                    viewModelScope.launch {
                        toggleFavoriteEvent(event)
                    }
                }
                setThirdButtonListener(R.string.cancel) { _, _ -> }
                show()
            }
        } else {
            viewModelScope.launch { toggleFavoriteEvent(event) }
        }
    }

    fun toggleFollow(
        context: Context,
        participant: Participant,
        onCancel: () -> Unit
    ) {
        // Unfollowing asks for confirmation and following does not. onCancel runs only when the
        // unfollow dialog is cancelled, so callers can restore their UI state there.
        if (participant.isFollowing) {
            EventAlertDialogBuilder(context).apply {
                setTitle(R.string.general_unfollow)
                setMessage(R.string.participant_unfollow_dialog_message)
                setFourthButton(R.string.general_ok) { _, _ ->
                    viewModelScope.launch { toggleFollowParticipant(participant) }
                }
                setThirdButtonListener(R.string.cancel) { _, _ -> onCancel() }
                show()
            }
        } else {
            viewModelScope.launch { toggleFollowParticipant(participant) }
        }
    }

    fun updatePushToken() {
        viewModelScope.launch {
            val pushToken = FirebaseMessaging.getInstance().token.await()
            // The token is saved locally only when the server update returns a non-null PushToken,
            // and that saved value is what deletePushToken later sends.
            if (pushTokenRepository.updatePushToken(pushToken).unwrap<PushToken>() != null) {
                val editor = AppPreferences.defaultPreferences.edit()
                editor.putPreference("push_token" to pushToken)
                editor.apply()
                Timber.d("PUSH_TOKEN: %s", pushToken)
            }
        }
    }

    fun setNotificationSettings(manager: NotificationManager) {
        viewModelScope.launch {
            // The cached profile's settings win. Without them, the anonymous settings stored for
            // the current event id are used.
            val profile = profileRepository.loadCachedProfile()
            // Without profile settings, fall back to the locally stored anonymous settings
            val current = profile?.eventSettings
                ?: settingsRepository.anonymousSettingsDao.getAnonymousSettings(ThemeColors.currentEventId())?.settings

            // There are three cases. Without settings, new ones are built from the channel states.
            // If a channel is missing, its updates are turned off. Otherwise the settings stay
            // unchanged. For example, general and live tracking updates both true with the general
            // channel missing gives generalUpdates false and liveTrackingUpdates true.
            val settings = when {
                current == null -> EventSettings(
                    null, null, false,
                    DistanceFormatter.isChannelEnabled(manager, "general"),
                    DistanceFormatter.isChannelEnabled(manager, "live_tracking")
                )
                !(current.hasGeneralChannel(manager) && current.hasLiveTrackingChannel(manager)) -> current.copy(
                    generalUpdates = if (current.hasGeneralChannel(manager)) current.generalUpdates else false,
                    liveTrackingUpdates = if (current.hasLiveTrackingChannel(manager)) current.liveTrackingUpdates else false,
                )
                else -> current
            }

            // This uses the data class equality that copy implies. A null current always differs
            // from the built settings, so it is sent. Unchanged settings are only stored again
            // locally, as anonymous settings or through the profile.
            if (current != settings) {
                saveNotificationSettings(this@MainViewModel, profile, settings)
            } else {
                if (profile == null) {
                    settingsRepository.anonymousSettingsDao.insert(AnonymousSettings(ThemeColors.currentEventId(), current))
                } else {
                    profileRepository.save(profile, updateParticipant = false)
                }
            }
        }
    }

    companion object {
        /**
         * The model is passed in so this function can reach its private repositories. A profile
         * routes the settings to updateEventSettings, and without one they are sent as anonymous
         * settings through apiCall.
         */
        suspend fun saveNotificationSettings(model: MainViewModel, profile: Profile?, eventSettings: EventSettings) {
            if (profile != null) {
                model.profileRepository.updateEventSettings(eventSettings).unwrap()
            } else {
                apiCall { model.settingsRepository.sendAnonymousSettings(eventSettings) }.unwrap()
            }
        }
    }
}

/** A log out that [MainViewModel.start] runs; [source] says what asked for it. */
data class LogOut(val source: String)

/** The user logged out with the profile's log out button. */
const val LOGGED_OUT_MANUALLY = "logged_out_manually"
