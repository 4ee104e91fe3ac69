/*
 * Shows a race's rankings, the participants of the chosen ranking and a row for the participant
 * linked to the profile. onCreate registers the race-selection result listener, which saves the
 * race in AppPreferences and hands it to RankingViewModel. onViewCreated builds both adapters,
 * routes taps to view-model actions and binds the view model's LiveData to views. Data flows both
 * ways with the activity-scoped MainViewModel: participant updates go up, while follow events and
 * the profile come down. Navigation targets emitted by the view model are passed to the nav
 * controller.
 */
package nu.veldezo.event_core.feature.ranking

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import coil.dispose
import coil.load
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.observeEvent
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.time2.lazyNavController
import fragments.requestManager
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.databinding.FragmentRankingListBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.prefs.AppPreferences
import app.ranking.OpenRankingSettingsAction
import app.ranking.ParticipantAdapter
import app.ranking.RankingAdapter
import app.ranking.RankingClickHandler
import app.ranking.RankingNextPageAction
import app.ranking.RankingParticipantClickHandler
import app.ranking.RankingPreviousPageAction
import app.event2.ThemeColors

@AndroidEntryPoint
class RankingListFragment : Hilt_RankingListFragment(R.layout.fragment_ranking_list) {

    /**
     * The block given to viewBinding detaches both adapters and the scroll listener. The adapters
     * hold click handlers built with this fragment.
     */
    val binding by viewBinding(FragmentRankingListBinding::bind) {
        rankingRecycler.adapter = null
        resultsRecycler.setOnScrollChangeListener(null)
        resultsRecycler.adapter = null
    }

    /**
     * Scoped to the activity, so this instance is shared with the activity rather than owned by
     * this fragment.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    val rankingViewModel by viewModels<RankingViewModel>()

    val navController by lazyNavController()

    /**
     * Assigned in onViewCreated, so any use before the view exists throws; each new view gets new
     * adapters.
     */
    private lateinit var rankingsAdapter: RankingAdapter
    lateinit var resultsAdapter: ParticipantAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A bundle without the key yields -1L, which is still saved and passed on as the race id.
        setFragmentResultListener("request_selected_race") { _, bundle ->
            val raceId = bundle.getLong("key_selected_race", -1L)

            AppPreferences.lastRankingRaceViewed = raceId
            // The stored ranking id is reset to -1L whenever a new race is picked.
            AppPreferences.lastViewedRanking = -1L

            // The report is sent before the view model switches to the new race.
            rankingViewModel.sendClickRaceReport(raceId)
            rankingViewModel.setRaceId(raceId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // Runs on every view creation, including after returning from another screen.
        rankingViewModel.infoRefresher.refresh()
        rankingsAdapter = RankingAdapter(RankingClickHandler(this@RankingListFragment))
        resultsAdapter = ParticipantAdapter(
            requestManager(),
            RankingParticipantClickHandler(this@RankingListFragment),
            RankingPreviousPageAction(this@RankingListFragment),
            RankingNextPageAction(this@RankingListFragment),
            OpenRankingSettingsAction(this@RankingListFragment)
        )

        // Layout changes inside the app bar animate only that container, not its parents.
        appBarLayout.layoutTransition.setAnimateParentHierarchy(false)

        raceContainer.setOnClickListener { rankingViewModel.onRaceAndRankingClick() }
        dropdownArrow.imageTintList = ThemeColors.tintList
        filterButton.imageTintList = ThemeColors.tintList
        filterButton.setOnClickListener { rankingViewModel.onSettingsClick() }
        searchButton.imageTintList = ThemeColors.tintList
        searchButton.setOnClickListener { rankingViewModel.onSearchClick() }
        infoButton.setOnClickListener { rankingViewModel.onInfoClick() }
        swipeRefresh.setOnRefreshListener { rankingViewModel.refreshData() }

        arrow.imageTintList = ThemeColors.tintList
        scrollToTopButton.setOnClickListener { binding.resultsRecycler.smoothScrollToPosition(0) }

        rankingRecycler.adapter = rankingsAdapter

        recyclerContainer.layoutTransition.setAnimateParentHierarchy(false)
        // The scroll-to-top button is only shown once the results list has been scrolled down
        resultsRecycler.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.scrollToTopButton.isVisible = binding.resultsRecycler.canScrollVertically(-1)
        }
        resultsRecycler.adapter = resultsAdapter

        // Tapping the linked participant's row asks the view model for its details.
        linkedParticipant.root.setOnClickListener { rankingViewModel.onShowParticipantDetailsClick() }

        // Participant changes from the ranking screen are pushed up to the shared view model.
        rankingViewModel.participantUpdates.observe(viewLifecycleOwner) { mainViewModel.updateParticipant(it) }

        rankingViewModel.hasRaceAndRanking.observe(viewLifecycleOwner) { binding.raceContainer.isVisible = it }

        rankingViewModel.race.observe(viewLifecycleOwner) { race -> binding.raceName.text = race?.name }
        rankingViewModel.rankingDetail.observe(viewLifecycleOwner) { ranking -> binding.headerText.text = ranking?.title }

        rankingViewModel.rankingItems.observe(viewLifecycleOwner) { rankingsAdapter.submitList(it) }

        rankingViewModel.navigation.observe(viewLifecycleOwner) { navController.navigate(it) }

        rankingViewModel.hasParticipant.observe(viewLifecycleOwner) { binding.linkedParticipant.root.isVisible = it }

        // Only AFTER shows the text; BEFORE, DURING, null and any other state hide it.
        rankingViewModel.raceAndStateView.observe(viewLifecycleOwner) { state ->
            binding.officialText.isVisible = when (state) {
                RaceState.BEFORE, RaceState.DURING -> false
                RaceState.AFTER -> true
                else -> false
            }
        }

        rankingViewModel.participantList.observe(viewLifecycleOwner) { resultsAdapter.submitList(it) }

        // Follow changes made elsewhere reach this screen's view model through the shared one.
        mainViewModel.followParticipantEvents.observeEvent(viewLifecycleOwner) { rankingViewModel.updateFollowedParticipant(it) }

        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { rankingViewModel.setProfile(it) }

        rankingViewModel.isLoading.observeSafely(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }

        // The activated state marks the filter button while filters apply.
        rankingViewModel.hasFilters.observe(viewLifecycleOwner) { binding.filterButton.isActivated = it }

        // The linked participant's row: avatar or initials and name (no follow button there)
        rankingViewModel.selectedParticipant.observe(viewLifecycleOwner) { participant ->
            participant ?: return@observe
            with(binding.linkedParticipant) {
                progressRing.setFinishedStrokeColor(ThemeColors.getFinishedStrokeColor())
                // INVISIBLE keeps the button's space, so the row layout does not shift.
                followButton.visibility = View.INVISIBLE
                // A request for the previous participant's avatar must not land on this row
                avatarImage.dispose()
                avatarImage.setImageDrawable(null)
                // With an avatar URL, e.g. a profile photo, the image loads and the initials hide;
                // with none, the image stays empty and the initials show.
                participant.profile?.avatarUrl?.let { avatarImage.load(it) }
                initialsText.text = participant.initials
                initialsText.isGone = participant.profile?.avatarUrl != null
                nameText.text = participant.fullName
            }
        }

        // ...and its stats, which the view model keeps current while the race runs
        rankingViewModel.raceAndState.observe(viewLifecycleOwner) { pair ->
            val (stats, raceState) = pair ?: return@observe
            val participant = stats.participant
            with(binding.linkedParticipant) {
                // Before the race the start number stands in for the rank
                positionText.text = if (raceState == RaceState.BEFORE) participant.startNumber ?: "" else participant.getPositionText()
                statusText.text = stats.getStatusText(requireContext())
                progressRing.progress = stats.progress
                // This check uses the participant's own race state, not the pair's, so the two can
                // differ: with the pair DURING but the participant BEFORE, the rank shows but the
                // time stays empty.
                timeText.text = if (participant.state.raceState == RaceState.BEFORE) "" else participant.formatDuration()
            }
        }

        // with returns the block's last value, so this Unit gives onViewCreated its Unit return
        // type.
        Unit
    }
}
