/*
 * Holds the profile screen's state and turns user actions into observable signals: click handlers
 * log an analytics event, then either pulse a Boolean flag or fire a SingleLiveEvent for the
 * fragment to observe. Profile loading runs in viewModelScope through ProfileRepository and needs
 * a stored auth token. It toggles a loading indicator and reports its outcome through two one-shot
 * events. Event and activity lists load the same way into their own LiveData. Several public
 * members are aliases that return the same object as another member. The profile is first
 * requested from init, as soon as the view model is built.
 */
package nu.veldezo.event_core.feature.profile

import app.analytics.Analytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth2.AuthTokenStore
import base.BaseViewModel
import app.extensions.distinctUntilChangedBoolean
import app.extensions.fireTrue
import app.extensions.setTrue
import app.extensions.unwrap
import kotlinx.coroutines.launch
import ui.SingleLiveEvent
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListUpdate
import app.repository.ProfileRepository
import app.repository.retrieveActivity
import app.repository.retrieveEvents
import androidx.navigation.NavDirections
import app.profile.ProfileState
import app.event2.ThemeColors
import app.analytics.AnalyticsEvent
import app.analytics.EventParams

class ProfileViewModel(
    val profileRepository: ProfileRepository,
    val settings: Analytics,
) : BaseViewModel() {
    /**
     * Each click or refresh flag is set with setTrue and exposed through
     * distinctUntilChangedBoolean, so listeners see a change once rather than every repeated true.
     * A click sets its flag back to false straight after, so the next click is a change again and
     * a screen that observes later does not repeat it.
     */
    protected val mutableProfileRefresh = MutableLiveData<Boolean>()
    val profileRefresh = mutableProfileRefresh.distinctUntilChangedBoolean()

    protected val mutableLogoutClick = MutableLiveData<Boolean>()
    val logoutClick = mutableLogoutClick.distinctUntilChangedBoolean()

    protected val mutableSettingsRefresh = MutableLiveData<Boolean>()
    val settingsRefresh = mutableSettingsRefresh.distinctUntilChangedBoolean()

    protected val mutableGpsEnabled = MutableLiveData<Boolean>()
    val gpsEnabled = mutableGpsEnabled.distinctUntilChangedBoolean()

    protected val mutableNewsletter = MutableLiveData<Boolean>()
    val newsletter = mutableNewsletter.distinctUntilChangedBoolean()

    protected val mutablePrivacy = MutableLiveData<Boolean>()
    val privacy = mutablePrivacy.distinctUntilChangedBoolean()

    protected val mutableGeneralUpdates = MutableLiveData<Boolean>()
    val generalUpdates = mutableGeneralUpdates.distinctUntilChangedBoolean()

    protected val mutableConnectStartNumberClick = MutableLiveData<Boolean>()
    val connectStartNumberClick = mutableConnectStartNumberClick.distinctUntilChangedBoolean()

    protected val mutableSettingsClick = MutableLiveData<Boolean>()
    val settingsClick = mutableSettingsClick.distinctUntilChangedBoolean()

    /**
     * Starts at false, so the overlay stays hidden until a load begins.
     */
    protected val loadingState = MutableLiveData(false)
    val loadingStateView = loadingState

    /**
     * Taken from the repository once, at construction; this class never writes to it.
     */
    val profileState = profileRepository.observeProfile()

    val listUpdates = MutableLiveData<List<ListUpdate>>()
    val listUpdatesView = listUpdates
    val events = MutableLiveData<List<Event>>()
    val eventsView = events

    /**
     * A SingleLiveEvent hands each fire to an observer once, unlike the Boolean flags, which
     * depend on distinct-until-changed.
     */
    protected val profileErrorEvent = SingleLiveEvent<Boolean>()
    val profileErrorEventView = profileErrorEvent

    protected val settingsErrorEvent = SingleLiveEvent<Boolean>()
    val settingsErrorEventView = settingsErrorEvent

    /**
     * Runs before any observer can attach; with no stored token nothing loads.
     */
    init {
        retrieveProfile()
    }

    /**
     * The caller supplies the signed-in state; only the analytics event is logged, and no LiveData
     * changes.
     */
    fun trackProfileView(signedIn: Boolean) {
        val event = AnalyticsEvent(
            name = "profile_view",
            params = EventParams.SignedInParams(
                signedIn = signedIn
            )
        )
        settings.tracker.track(event)
    }

    fun onConnectStartNumberClick() {
        val event = AnalyticsEvent(
            name = "profile_click_connect_start_number",
            params = EventParams.IdAndNameParams()
        )
        settings.tracker.track(event)
        // The event is tracked before the flag pulses, so the log entry comes before any
        // navigation the observer starts.
        mutableConnectStartNumberClick.setTrue()
        mutableConnectStartNumberClick.value = false
    }

    fun onLogoutClick() {
        val event = AnalyticsEvent(
            name = "profile_click_logout",
            params = EventParams.IdAndNameParams()
        )
        settings.tracker.track(event)
        mutableLogoutClick.setTrue()
        mutableLogoutClick.value = false
    }

    /** The signed-out profile's log-in: the host starts the login screen. */
    fun onLoginClick() {
        // Unlike the other click handlers, this one logs no analytics event.
        mutableSettingsRefresh.setTrue()
        mutableSettingsRefresh.value = false
    }

    fun onSettingsClick() {
        val event = AnalyticsEvent(
            name = "profile_click_settings",
            params = EventParams.IdAndNameParams()
        )
        settings.tracker.track(event)
        mutableSettingsClick.setTrue()
        mutableSettingsClick.value = false
    }

    fun retrieveEvents() {
        viewModelScope.launch {
            // When unwrap yields null, the let is skipped and the list keeps its previous value.
            profileRepository.retrieveEvents().unwrap()?.let {
                events.value = it
            }
        }
    }

    fun retrieveProfile(
        silent: Boolean = false,
        noUserAction: (() -> Unit)? = null,
    ) {
        // Without a stored token the call returns at once: the loading state does not change and
        // noUserAction is not invoked.
        if (AuthTokenStore.hasToken()) {
            viewModelScope.launch {
                // The branch taken here must match the one at the end. silent flips only the local
                // flag, while the other path uses the base class's startLoading/stopLoading pair.
                if (silent) {
                    loadingState.value = true
                } else {
                    startLoading()
                }

                profileRepository.retrieve().unwrap()?.let {
                    // Example: when the theme requires an event role and the profile's
                    // eventSettings.role is null, showLoadFallback is true. Without that
                    // requirement, a Loaded state gives true and a Placeholder gives false.
                    val showLoadFallback = when {
                        ThemeColors.requiresEventRole() -> {
                            it.profile.eventSettings?.role == null
                        }

                        else -> when (it) {
                            is ProfileState.Placeholder -> false
                            is ProfileState.Loaded -> true
                        }
                    }

                    // Exactly one of the two events fires for each non-null result; the fragment
                    // hands them to profileErrorEvent and settingsErrorEvent respectively.
                    if (showLoadFallback) {
                        profileErrorEvent.fireTrue()
                    } else {
                        settingsErrorEvent.fireTrue()
                    }

                    // The callback runs only when retrieve yielded a value, and only after the
                    // event has fired.
                    noUserAction?.invoke()
                }

                // This is reached whether or not a result came back, so a null result still clears
                // the indicator.
                if (silent) {
                    loadingState.value = false
                } else {
                    stopLoading()
                }
            }
        }
    }

    /** The analytics of this screen under the name the click listeners use. */
    @JvmField
    val analytics: Analytics = settings

    /** The participant's activity during and after the race. */
    val updates: MutableLiveData<List<ListUpdate>> get() = listUpdates

    /** One-shot events the click listeners raise; the screens navigate on each. */
    @JvmField
    val editProfileEvent = SingleLiveEvent<Boolean>()

    @JvmField
    val createAccountEvent = SingleLiveEvent<Boolean>()

    @JvmField
    val showQrEvent = SingleLiveEvent<Boolean>()

    @JvmField
    val favoritesEvent = SingleLiveEvent<Boolean>()

    @JvmField
    val findParticipantsEvent = SingleLiveEvent<Boolean>()

    /** Directions the profile screens follow as they come. */
    val navigationEvent = SingleLiveEvent<NavDirections>()
    /**
     * The getter returns the same SingleLiveEvent as navigationEvent, so both names observe one
     * stream.
     */
    val navigationEvents: SingleLiveEvent<NavDirections> get() = navigationEvent

    fun openEditProfile() {
        editProfileEvent.fireTrue()
    }

    fun onQrButtonClicked() {
        settings.tracker.track(AnalyticsEvent("profile_click_show_qr", EventParams.IdAndNameParams()))
        showQrEvent.fireTrue()
    }

    /**
     * Delegates, so the start-number button logs its event and pulses its flag exactly as
     * onConnectStartNumberClick does.
     */
    fun onStartNumberClicked() = onConnectStartNumberClick()

    fun onFollowingClicked() {
        favoritesEvent.fireTrue()
    }

    fun onFindParticipantsClicked() {
        findParticipantsEvent.fireTrue()
    }

    /**
     * Delegates, so it logs the settings click and pulses settingsClick like the settings button
     * does.
     */
    fun openSettings() = onSettingsClick()

    fun onCreateAccountClick() {
        settings.tracker.track(AnalyticsEvent("profile_click_create_account", EventParams.IdAndNameParams()))
        createAccountEvent.fireTrue()
    }

    fun retrieveActivity() {
        viewModelScope.launch {
            profileRepository.retrieveActivity().unwrap()?.let { listUpdates.value = it }
        }
    }

    /**
     * The same reload the fragment runs on profileRefresh: silent, and with no callback.
     */
    fun refreshProfile() = retrieveProfile(silent = true)
}
