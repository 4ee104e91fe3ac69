package nu.veldezo.event_core.feature.events_list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ActionGlobalEventDetailBottomSheetFragment
import app.events.list.EventsAdapter
import app.extensions.viewBinding
import app.navigation.moveFocus
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentEventsListBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R

/**
 * All events, page by page (the first screen of an app without the events overview); a tap opens
 * the event's detail sheet.
 */
@AndroidEntryPoint
class EventsListFragment : Hilt_EventsListFragment(R.layout.fragment_events_list) {

    /**
     * The binding is read only between onCreateView and onDestroyView; touching it outside that
     * window fails.
     */
    val binding by viewBinding(FragmentEventsListBinding::bind)

    val viewModel: EventsListViewModel by viewModels()

    /**
     * Activity-scoped, so favourites are shared with other fragments in the same activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /** Made per view; the observers reach it through this field. */
    @JvmField
    var eventsAdapter: EventsAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        eventsAdapter = EventsAdapter(
            onEventClick = { findNavController().moveFocus(ActionGlobalEventDetailBottomSheetFragment(it.id)) },
            onFavoriteClick = { mainViewModel.toggleFavourite(requireContext(), it) },
            onRetry = { viewLifecycleOwner.lifecycleScope.launch { viewModel.retrieveNextPage() } },
        )
        binding.recycler.adapter = eventsAdapter
        // Both loads run in the view's lifecycle scope, so destroying the view cancels any load
        // still running.
        binding.swipeRefresh.setOnRefreshListener { viewLifecycleOwner.lifecycleScope.launch { viewModel.retrieveEvents() } }

        // The more-pages flag is read when the list changes, and the view model sets pagination
        // before events, so the flag matches the page just shown.
        viewModel.events.observe(viewLifecycleOwner) { eventsAdapter?.setEvents(it, viewModel.pagination?.links?.next != null) }
        viewModel.refreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        // Favourites come from their own source, so the adapter receives them separately from the
        // events.
        mainViewModel.favouriteEvents.observe(viewLifecycleOwner) { eventsAdapter?.submitFavouriteEvents(it) }

        // The first page is loaded once per view model, so returning to the list keeps its pages.
        if (viewModel.events.value == null) viewLifecycleOwner.lifecycleScope.launch { viewModel.retrieveEvents() }
    }
}
