/*
 * Runs the event search screen. Text typed in the search bar becomes the search view model's
 * query, and both pull-to-refresh and the adapter's load-more callback ask that view model to
 * fetch again. Its events and loading flag flow back to the adapter and entryPoint, and favourite
 * events from the activity-scoped mainViewModel also reach the adapter. The adapter exists only
 * between onViewCreated and the release of the binding, so observers reach it through a null-safe
 * call.
 */
package nu.veldezo.event_core.feature.events_search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.events.list.EventsAdapter
import app.extensions.addTextChangedWatcher
import app.extensions.viewBinding
import app.time2.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class SearchEventsFragment : Hilt_SearchEventsFragment(R.layout.fragment_search_events) {


    // Detaches the adapter when the view binding is released
    val binding by viewBinding(SearchEventsBinder) {
        recycler.adapter = null
        adapter = null
    }

    val viewModel: SearchEventsViewModel by viewModels()

    val mainViewModel: MainViewModel by activityViewModels()


    val entryPoint by KeyboardUtils.entryPoint(this)

    private var adapter: EventsAdapter? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.back) {
            setOnClickListener { entryPoint.onBackClick() }
        }

        with(binding.scrollToTopButton) { setOnClickListener { entryPoint.onScrollToTopButtonClick() } }

        with(binding.searchBarInput) {
            addTextChangedWatcher { viewModel.query.value = it }
            // Focuses the input and forces the soft keyboard open, so typing can start without a
            // tap.
            requestFocus()

            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                0
            )
        }

        with(binding.swipeRefresh) { setOnRefreshListener { viewModel.getEvents() } }

        adapter = EventsAdapter(
            searching = true,
            onEventSelected = { entryPoint.onEventSelected(it) },
            onEventSelectedDebounced = { entryPoint.onEventOpened(mainViewModel, it) },
            onLoadMore = { viewModel.getEvents() }
        )

        with(binding.recycler) {
            setOnScrollChangeListener { _, _, _, _, _ -> entryPoint.onRecyclerScrolled() }
            // The qualified name is needed because, inside with(recycler), a bare adapter would
            // mean the RecyclerView's own property.
            adapter = this@SearchEventsFragment.adapter
        }


        // activityViewModels gives every fragment of the same activity one shared MainViewModel,
        // so these favourites are not local to this screen.
        mainViewModel.favouriteEvents.observe(viewLifecycleOwner) { adapter?.submitFavouriteEvents(it) }
        viewModel.loadingState.observe(viewLifecycleOwner) { entryPoint.onLoadingStateChanged(it) }

        viewModel.events.observe(viewLifecycleOwner) { adapter?.submitList(it) }
    }
}
