package nu.veldezo.event_core.feature.timeline

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import app.extensions.unwrap
import app.auth2.AuthTokenStore
import sportdata.EventDataSource
import event.CurrentEvent
import features.FeatureManager
import kotlinx.coroutines.delay
import livedata.combineWith
import notifications.NotificationBadge
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.global.Feature
import nu.veldezo.shared.data.model.Pagination
import app.prefs.AppPreferences
import app.repository.EventRepository
import app.repository.NotificationsRepository
import app.repository.ParticipantRepository
import app.repository.ProfileRepository
import app.repository.TimelineSource
import app.timeline.FollowingState
import app.timeline.TimelineViewModelObserver
import app.click.TrackingEvents
import trigger.EventTrigger
import base.BaseViewModel
import androidx.lifecycle.viewModelScope
import app.timeline.refreshData
import app.timeline.eventSelection
import app.click.tracker
import app.repository.retrieveAllWithLimit
import app.repository.retrieveTimeline
import app.timeline.refreshTimelineJob
import kotlinx.coroutines.launch

class TimelineViewModel(
	private val state: SavedStateHandle,

	/**
	 * Event config bridge
	 */
	private val eventConfigBridge: EventDataSource,

	/**
	 * Event repository
	 */
	val eventRepository: EventRepository,

	/**
	 * Timeline repository
	 */
	val timelineRepository: TimelineSource,

	/**
	 * Participant repository
	 */
	private val participantsRepository: ParticipantRepository,

	/**
	 * Notifications repository
	 */
	val notificationsRepository: NotificationsRepository,

	/**
	 * Profile repository
	 */
	private val profileRepository: ProfileRepository,

	/**
	 * Analytics events
	 */
	val analytics: TrackingEvents

) : BaseViewModel() {

	// Navigation argument, falling back to the stored selected event
	val eventId = (if (state.contains("event_id")) {
		// A stored "event_id" that is null throws, while a missing key becomes -1. The value -1
		// means "no argument" and falls back to "selected_event_id", so eventId is still -1 when
		// neither is set.
		state.get<Long>("event_id")
			?: throw IllegalArgumentException("Argument \"event_id\" of type long does not support null values")
	} else {
		-1L
	}).takeIf { it != -1L }
		?: AppPreferences.defaultPreferences.getLong("selected_event_id", -1L)

	/**
	 * This stays null until a timeline load returns non-null. A failed load keeps the previous
	 * value.
	 */
	var pagination: Pagination? = null


	/* Live tracking enabled */

	private val mutableLiveTrackingEnabled = MutableLiveData(isLiveTrackingEnabled())
	val liveTrackingEnabled = mutableLiveTrackingEnabled

	/**
	 * This is true in a multi-event app, and also in a single-event app while the event config is
	 * loading. It is false only for a single-event app whose config has finished loading.
	 */
	fun isLiveTrackingEnabled(): Boolean {
		// Not a single event app, or the event config is still loading
		return !AppPreferences.defaultPreferences.getBoolean("is_single_event", false) || eventConfigBridge.isLoading
	}

	companion object {

		/**
		 * Force an update of the current event
		 */
		@JvmStatic
		suspend fun refreshEvent(m: TimelineViewModel) {
			m.eventRepository.retrieve(CurrentEvent.id).unwrap()
		}


		/**
		 * Retrieve the events and update the live tracking state
		 */
		@JvmStatic
		suspend fun loadParticipants(m: TimelineViewModel) {

			// Skip while the event config is loading
			if (m.eventConfigBridge.isLoading) return

			// The limit of 1 keeps the request small, and the result is never read. The live
			// tracking state is only recomputed when the call returns non-null.
			m.eventRepository.retrieveAllWithLimit(1).unwrap()?.let {
				m.mutableLiveTrackingEnabled.postValue(m.isLiveTrackingEnabled())
			}
		}

		/**
		 * Refresh the profile and, with live tracking, the participants
		 */
		@JvmStatic
		suspend fun pollLiveTracking(m: TimelineViewModel) {

			// Refresh the profile when logged in
			if (AuthTokenStore.hasToken()) {
				// The profile refresh runs before the feature check, so it happens even with live
				// tracking disabled.
				m.profileRepository.retrieve().unwrap()
			}

			// Live tracking is off, so there is nothing to poll
			if (!FeatureManager.isEnabled(Feature.LIVE_TRACKING)) return

			// Short delay before refreshing the participants
			delay(500)

			// This runs only when the live tracking flag is on, at least 500 ms after the profile
			// refresh.
			m.participantsRepository.refreshParticipants().unwrap()
		}

		/**
		 * Load the event timeline
		 */
		@JvmStatic
		suspend fun loadTimeline(m: TimelineViewModel) {
			// A null result leaves pagination unchanged.
			m.timelineRepository.retrieveTimeline().unwrap()?.let {
				m.pagination = it.pagination
			}
		}

		/**
		 * Fetch total number of unread notifications
		 */
		@JvmStatic
		suspend fun updateNotificationBadge(m: TimelineViewModel) {
			m.notificationsRepository.retrieveUnreadCount().unwrap()?.let {
				// The badge is left as it was when the count request returns null.
				NotificationBadge.setContentTag(it.count)
			}
		}
	}

	val mutableTimeline = MediatorLiveData<Timeline>()

	val timeline: MediatorLiveData<Timeline> = mutableTimeline

	init {

		// This selects CurrentEvent.id, not eventId, so the two can differ when the navigation
		// argument names another event.
		eventRepository.eventSelection.select(CurrentEvent.id)

		// Observe the timeline from the repository
		timelineRepository.timelineDao.observe().let { dbSource ->
			mutableTimeline.addSource(
				dbSource,
				TimelineViewModelObserver(this, mutableTimeline)
			)
		}

	}

	// 🔹 Logica voor FollowingState + LiveTrackingVisible
	val timelineState =
		Transformations.map(
			participantsRepository.observeParticipants()
				.combineWith(profileRepository.observeProfile()),
			TimelineStateMapper()
		) as MediatorLiveData<FollowingState>

	/**
	 * Properties initialise in source order, so timelineState must stay declared above this line.
	 * Otherwise combineWith would receive a null source here.
	 */
	val liveTrackingVisible =
		Transformations.map(
			timeline.combineWith(timelineState),
			LiveTrackingVisibilityMapper()
		) as MediatorLiveData<Boolean>

	/**
	 * Maps participants and profile to a [FollowingState]
	 */
	private class TimelineStateMapper : Function<Pair<List<Participant>?, Profile?>, FollowingState> {
		override fun apply(p1: Pair<List<Participant>?, Profile?>): FollowingState {
			val (participants, profile) = p1
			// Null participants become an empty list, so FollowingState always gets a non-null
			// list.
			return FollowingState(profile, participants ?: listOf())
		}
	}

	/**
	 * Live tracking is visible when the timeline has header items or live tracking is enabled
	 */
	private class LiveTrackingVisibilityMapper : Function<Pair<Timeline?, FollowingState?>, Boolean> {
		override fun apply(p1: Pair<Timeline?, FollowingState?>): Boolean {
			val (timeline, followingState) = p1
			// Header items alone make it visible: an empty or null header returns the live
			// tracking flag. For example, a null timeline with the flag off gives false.
			return (!timeline?.header.isNullOrEmpty()) || FeatureManager.isEnabled(Feature.LIVE_TRACKING)
		}
	}

	/* Refresh trigger */

	private val mutableRefreshTrigger = EventTrigger<Boolean>(1)
	val refreshTrigger = mutableRefreshTrigger

	/* Scroll to top trigger */

	private val mutableScrollToTop = EventTrigger<Boolean>(1)
	val scrollToTop = mutableScrollToTop

	/* Analytics */

	fun onEventUpdateClick(eventId: Long, title: String) {
		analytics.tracker.log(AnalyticsEvent("timeline_click_event_update", EventParams.UpdateParams(eventId, title)))
	}

	fun onLiveTrackingClick() {
		analytics.tracker.log(AnalyticsEvent("timeline_click_live_tracking", EventParams.IdAndNameParams()))
	}

	/* Refreshing: the swipe-refresh spinner follows refreshFlags */

	val refreshFlags = MutableLiveData(false)

	fun beginRefresh() = refreshFlags.postValue(true)
	fun startRefreshing() = beginRefresh()
	fun endRefresh() = refreshFlags.postValue(false)
	fun stopRefreshing() = endRefresh()

	/** The followed participants row: the profile first, then the others, and the "add" card. */
	val participantsState = Transformations.map(timelineState) { state ->
		val participants = state.following.filter { it.id != state.profile?.participant?.id }
		buildList<Any> {
			if (state.profile != null) add(state.profile) else add("no_profile")
			addAll(participants)
			add("add")
		}
	}

	/** Shows the welcome overlay once per event (the fragment sets it). */
	val showWelcome = EventTrigger<Boolean>(1)

	/** Reloads the current event, as on every return to the screen. */
	fun refreshEvent() {
		viewModelScope.launch { refreshEvent(this@TimelineViewModel) }
	}

	suspend fun refreshProfile() {
		if (AuthTokenStore.hasToken()) profileRepository.retrieve().unwrap()
	}

	suspend fun loadParticipants() = loadParticipants(this)
	suspend fun refreshFollowing() = pollLiveTracking(this)
	suspend fun refreshShortcuts() = loadTimeline(this)
	suspend fun retrieveTimeline() = loadTimeline(this)
	suspend fun retrieveUnreadCount() = updateNotificationBadge(this)

	/** A pull to refresh (or a followed participant's change): the timeline and its unread count anew. */
	fun refreshTrigger() {
		viewModelScope.launch { refreshTimelineJob(this@TimelineViewModel) }
	}

	init {
		// The first load: profile, event, participants and the timeline (with its shortcuts),
		// then the unread count.
		viewModelScope.launch {
			refreshData(this@TimelineViewModel)
			retrieveUnreadCount()
		}
	}

}
