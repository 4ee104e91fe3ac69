/*
 * Shows a searchable participant list for the race and ranking passed in as navigation arguments.
 * onCreate hands both ids to SearchRankingViewModel before any query runs. onViewCreated then
 * routes typing, pull-to-refresh and adapter paging into getResultsForQuery, and feeds loading,
 * race and result updates back to the swipe indicator and the adapter. The adapter lives in a
 * nullable field that the binding's block clears, so every later use goes through safe calls. When
 * the main view model reports a follow change, only the matching row is redrawn.
 */
package nu.veldezo.event_core.feature.ranking

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.click.ObserverDispatcher
import app.extensions.addTextChangedWatcher
import app.extensions.observeEvent
import app.extensions.viewBinding
import app.fragments.imageLoader
import app.fragments.safeNavigation
import app.ranking.ParticipantAdapter
import app.ranking.SearchRankingFragmentArgs
import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R

class SearchRankingFragment : Hilt_SearchRankingFragment(R.layout.fragment_search_rankings) {

    val viewModel by viewModels<SearchRankingViewModel>()

    private val mainViewModel by activityViewModels<MainViewModel>()

    @JvmField
    var adapter: ParticipantAdapter? = null

    val navigation by safeNavigation()

    /**
     * The block detaches the adapter from the recycler and drops the field, so neither keeps a
     * reference to the other once it runs.
     */
    val binding by viewBinding(ViewBindingFactory) {
        recycler.adapter = null
        adapter = null
    }

    private val navArgs by navArgs<SearchRankingFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ids are set here, ahead of onViewCreated, because its first getResultsForQuery
        // reads them and raceLiveData is switch-mapped from raceIdLiveData.
        viewModel.raceIdLiveData.value = navArgs.raceId
        viewModel.selectedId = navArgs.rankingId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navigation.popBackStack() }

        binding.searchBar.addTextChangedWatcher {
            viewModel.queryLiveData.value = it
        }
        viewModel.queryLiveData.observe(viewLifecycleOwner, ObserverDispatcher(viewModel, 22))

        binding.swipeRefresh.setOnRefreshListener {
            // instant = true skips the view model's 500 ms typing delay.
            viewModel.getResultsForQuery(binding.searchBar.text.toString(), true)
        }

        binding.arrow.imageTintList = ThemeColors.getPrimaryTextColor()

        binding.scrollToTopButton.setOnClickListener { binding.recycler.scrollToPosition(0) }

        // Setup the recyclerview adapter with callback handlers
        adapter = ParticipantAdapter(
            imageLoader(),
            onParticipantClick = { participantId ->
                navigation.navigate(
                    SearchRankingFragmentDirections.actionParticipantDetails(
                        participantId
                    )
                )
            },
            onLoadNextPage = {
                viewModel.getResultsForQuery(viewModel.queryLiveData.value.orEmpty(), false)
            },
            onLoadPreviousPage = {
                viewModel.getResultsForQuery(viewModel.queryLiveData.value.orEmpty(), false)
            },
            onParticipantFollowToggled = { participant ->
                navigation.navigate(
                    EventNavigationDirections.actionFollowParticipant(
                        participant = participant,
                        raceId = viewModel.raceIdLiveData.value ?: -1
                    )
                )
            }
        )

        // Shows the button once scrolled past half the screen height, for example beyond 1000 px
        // on a 2000 px tall display.
        binding.recycler.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.scrollToTopButton.isVisible = scrollY > resources.displayMetrics.heightPixels / 2
        }

        binding.recycler.adapter = adapter

        // The first load runs at once with whatever text the search bar holds.
        viewModel.getResultsForQuery(binding.searchBar.text.toString(), true)

        viewModel.loading.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }

        viewModel.raceLiveData.observe(viewLifecycleOwner) {
            adapter?.race = it
        }

        viewModel.results.observe(viewLifecycleOwner) { participants ->
            adapter?.submitList(participants)

            // participants may be null, and the animation runs only for a non-empty list.
            if (participants?.isNotEmpty() == true) {
                binding.recycler.scheduleLayoutAnimation()
            }
        }

        // Finds the followed participant by id among the adapter's items and redraws just that
        // row.
        mainViewModel.followParticipantEvents.observeEvent(viewLifecycleOwner) { followParticipant ->
            adapter?.currentList?.indexOfFirst { (it as? Participant)?.id == followParticipant.id }
                ?.let { adapter?.notifyItemChanged(it) }
        }
    }
}
