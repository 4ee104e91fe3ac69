/*
 * Shows the event timeline screen. onViewCreated builds the participant, header and timeline
 * adapters, sends header and button clicks to the navigation controller, and observes the
 * fragment-scoped TimelineViewModel and the activity-scoped MainViewModel to fill the lists and
 * toggle the refresh spinner, scroll button and unread dot. onCreate runs before any view exists:
 * it registers a listener that drops a removed selfie from the current timeline, and it may reload
 * the event for the theme. The adapters are lateinit and assigned at the top of onViewCreated, so
 * they must be set before the observers that use them are registered.
 */
package nu.veldezo.event_core.feature.timeline

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.event2.ThemeColors
import app.extensions.putPreference
import app.extensions.setTrue
import app.extensions.viewBinding
import app.prefs.AppPreferences
import sportdata.EventDataSource
import android.app.NotificationManager
import notifications.NotificationBadge
import app.timeline.HeaderButtonClickHandler
import app.timeline.LoadNextPageHandler
import app.timeline.OpenFindParticipantsAction
import app.timeline.OpenProfileAction
import app.timeline.ParticipantClickHandler
import app.timeline.ParticipantListAdapter
import app.timeline.ParticipantStartedClickHandler
import app.timeline.RoundedOutlineProvider
import app.timeline.SettingsNavigationHandler
import app.timeline.SpacingItemDecoration
import app.timeline.TimelineObserver
import app.timeline.TimelineObserver2
import app.timeline.withUpdates
import androidx.core.view.isInvisible
import app.timeline.TimelineAdapter
import app.timeline.UpdateClickHandler
import app.timeline2.TimelineHeaderAdapter
import app.util.setVisibleOrGone
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import app.timeline.EventHeaderObserver
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.databinding.FragmentTimelineBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class TimelineFragment :
    Hilt_TimelineFragment(R.layout.fragment_timeline),
    AppBarLayout.OnOffsetChangedListener {

    val timelineViewModel: TimelineViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * The lambda removes this fragment as the app bar offset listener, clears the refresh listener
     * and sets all three recycler adapters to null, so the views no longer reference the adapters
     * or this fragment.
     */
    val binding by viewBinding(FragmentTimelineBinding::bind) {
        appBarLayout.removeOnOffsetChangedListener(this@TimelineFragment)
        swipeRefresh.setOnRefreshListener(null)
        followingRecycler.adapter = null
        recycler.adapter = null
        headerRecycler.adapter = null
    }

    /**
     * Lazy so findNavController is first called from a click handler, when the fragment is
     * attached, and not at construction.
     */
    private val navControllerLazy = lazy { findNavController() }
    val navController get() = navControllerLazy.value
    private val topLevelDestinations = listOf(
        R.id.timeline,
        R.id.explore,
        R.id.ranking_list,
        R.id.zalveZoFragment,
        R.id.searchRankingFragment,
        R.id.profile
    )

    private lateinit var participantListAdapter: ParticipantListAdapter
    /**
     * Reading this before onViewCreated assigns participantListAdapter throws
     * UninitializedPropertyAccessException.
     */
    internal val participantAdapter get() = participantListAdapter
    lateinit var headerAdapter: TimelineHeaderAdapter
    lateinit var timelineAdapter: TimelineAdapter
    lateinit var eventLookup: EventDataSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 marks a bundle without an id. With updates [A, Selfie(7), B] and id 7, only the first
        // match is removed and [A, B] is pushed through mutableTimeline. If nothing matches or the
        // timeline is null, nothing changes.
        setFragmentResultListener("selfie_removed") { _, bundle ->
            val selfieId = bundle.getLong("extra_selfie_id", -1L)
            if (selfieId != -1L) {
                timelineViewModel.timeline.value?.let { timeline ->
                    val list = timeline.updates.toMutableList()
                    val index = list.indexOfFirst { it is ListUpdate.Selfie && it.id == selfieId }

                    if (index != -1) {
                        list.removeAt(index)
                        timelineViewModel.mutableTimeline.value = timeline.withUpdates(list)
                    }
                }
            }
        }

        // runBlocking holds onCreate until clearCacheUseCase and getEvent both finish. If getEvent
        // returns null, ThemeColors keeps whatever event it held before.
        if (ThemeColors.isLiveTrackingEnabled(timelineViewModel.eventId)) {
            // Reload the current event and apply it before the view is created
            runBlocking {
                mainViewModel.clearCacheUseCase(false)
                timelineViewModel.eventRepository.getEvent(timelineViewModel.eventId)?.let {
                    ThemeColors.applyEvent(it)
                }
            }
        }
    }

    /**
     * Runs on every resume, including a return from another destination, so the event is refreshed
     * each time the screen shows again.
     */
    override fun onResume() {
        super.onResume()
        timelineViewModel.refreshEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Launched in the fragment's lifecycleScope rather than the view's, so it is not cancelled
        // when only the view is destroyed.
        lifecycleScope.launch { timelineViewModel.notificationsRepository.retrieve() }

        participantListAdapter = ParticipantListAdapter(
            lifecycleScope,
            ParticipantClickHandler(this),
            OpenProfileAction(this),
            OpenFindParticipantsAction(this)
        )

        headerAdapter = TimelineHeaderAdapter(lifecycleScope, HeaderButtonClickHandler(this))

        timelineAdapter = TimelineAdapter(
            UpdateClickHandler(this),
            ParticipantStartedClickHandler(this),
            SettingsNavigationHandler(this),
            LoadNextPageHandler(this)
        )

        // Layout changes in content animate only that container and not its parents.
        binding.content.layoutTransition.setAnimateParentHierarchy(false)

        binding.switchEvent.setOnClickListener { navControllerLazy.value.navigate(R.id.switchEvent) }

        binding.favorites.setVisibleOrGone(arrayOf(Feature.LIVE_TRACKING), true) {
            setOnClickListener { navControllerLazy.value.navigate(R.id.following) }
        }

        binding.notificationContainer.layoutTransition.setAnimateParentHierarchy(false)

        binding.notifications.setOnClickListener { navControllerLazy.value.navigate(R.id.to_notifications) }

        // Applied once here for the current event, then again by the observer below whenever the
        // event changes.
        binding.unreadIndicator.imageTintList = ThemeColors.getTint()
        binding.arrow.imageTintList = ThemeColors.getTint()

        binding.scrollToTopButton.setOnClickListener { binding.recycler.smoothScrollToPosition(0) }

        binding.swipeRefresh.setOnRefreshListener {
            timelineViewModel.refreshTrigger()
        }

        // Clipping to the outline draws the app bar with the shape given by
        // RoundedOutlineProvider.
        binding.appBarLayout.apply {
            addOnOffsetChangedListener(this@TimelineFragment)

            clipToOutline = true
            outlineProvider = RoundedOutlineProvider(this)
        }

        binding.followingRecycler.setVisibleOrGone(arrayOf(Feature.LIVE_TRACKING), true) {
            binding.followingRecycler.adapter = participantListAdapter
        }

        binding.headerRecycler.adapter = headerAdapter
        binding.recycler.apply {
            addItemDecoration(SpacingItemDecoration(this))
            // canScrollVertically(-1) is false only at the very top, so the scroll-to-top button
            // appears as soon as the list is scrolled down at all.
            setOnScrollChangeListener { _, _, _, _, _ ->
                binding.scrollToTopButton.isVisible = canScrollVertically(-1)
            }
            adapter = timelineAdapter
        }

        ThemeColors.eventLiveData.observe(viewLifecycleOwner, EventHeaderObserver(this))
        ThemeColors.eventLiveData.observe(viewLifecycleOwner) {
            binding.unreadIndicator.imageTintList = ThemeColors.getTint()
            binding.arrow.imageTintList = ThemeColors.getTint()
        }

        // Any change of the current participant triggers a timeline refresh.
        mainViewModel.currentParticipant.observe(viewLifecycleOwner) { timelineViewModel.refreshTrigger() }

        // The !! throws if getSystemService returns null for NotificationManager.
        mainViewModel.setNotificationSettings(requireContext().getSystemService(NotificationManager::class.java)!!)
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) {
            // Rebinds every participant row, because a profile change can affect rows whose list
            // items are unchanged.
            participantListAdapter.notifyDataSetChanged()
        }

        timelineViewModel.participantsState.observe(viewLifecycleOwner) {
            participantListAdapter.submitList(it)
        }
        timelineViewModel.liveTrackingVisible.observe(viewLifecycleOwner) {
            binding.followingRecycler.isVisible = it
        }
        // Only true scrolls, and it jumps without animation. A false value leaves the position
        // alone.
        timelineViewModel.scrollToTop.observe(viewLifecycleOwner) { scrollToTop ->
            if (scrollToTop) binding.recycler.scrollToPosition(0)
        }

        timelineViewModel.refreshFlags.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }

        NotificationBadge.unreadCount.observe(viewLifecycleOwner) {
            // isInvisible keeps the indicator's space in the layout, so the bell does not shift
            // when the count reaches 0.
            binding.unreadIndicator.isInvisible = it == 0
        }

        timelineViewModel.timeline.observe(viewLifecycleOwner, TimelineObserver2(this))
        timelineViewModel.showWelcome.observe(viewLifecycleOwner, TimelineObserver(1, this))

        // The discovery check runs before the welcome bookkeeping below, so it never fires on an
        // event's first visit. On the first visit to event 5, welcomeShownIds lacks 5, so
        // discovery is skipped, 5 is added and the welcome shows. On a later visit it fires once,
        // then the stored flag blocks it for all events.
        timelineViewModel.apply {
            if (isLiveTrackingEnabled()) {
                if (!AppPreferences.defaultPreferences.getBoolean("feature_discovery_shown", false)
                    && AppPreferences.welcomeShownIds.contains(eventId)
                ) {
                    liveTrackingEnabled.setTrue()
                    val editor = AppPreferences.defaultPreferences.edit()
                    editor.putPreference(
                        Pair(
                            "feature_discovery_shown",
                            true
                        )
                    )
                    editor.apply()
                }
            }

            val eventId = this.eventId
            val set = AppPreferences.welcomeShownIds.toMutableList()
            // The duplicate check keeps each event id in the stored list only once and shows the
            // welcome only the first time.
            if (!set.contains(eventId)) {
                set.add(eventId)
                AppPreferences.setWelcomeShown(set)
                this.showWelcome.value = true
            }
        }
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and negative while it collapses. At
     * -40, pull-to-refresh is disabled, so a downward drag expands the app bar instead of starting
     * a refresh.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        binding.swipeRefresh.isEnabled = verticalOffset >= 0
    }
}
