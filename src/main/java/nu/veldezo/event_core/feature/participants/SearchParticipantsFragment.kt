/*
 * Shows a searchable, paged participant list and passes user input to SearchParticipantsViewModel.
 * Typing starts a delayed search, and pull-to-refresh runs the same text at once. The view model's
 * loading and participants LiveData drive the spinner and the adapter. Follow updates from the
 * activity-scoped MainViewModel are merged into the current list without a new search. Every
 * observer is bound to the view lifecycle.
 */
package nu.veldezo.event_core.feature.participants

import app.fragments.ParticipantAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.addTextChangedWatcher
import app.extensions.observeEvent
import app.extensions.viewBinding
import app.time2.lazyNavController
import app.fragments.ParticipantSelectAction
import app.fragments.SearchNextPageAction
import app.fragments.SettingsNavAction
import app.time2.viewLifecycleScope
import nu.veldezo.event_core.databinding.FragmentSearchParticipantsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.event2.ThemeColors

@AndroidEntryPoint
class SearchParticipantsFragment : Hilt_SearchParticipantsFragment(R.layout.fragment_search_participants) {

    /**
     * When the view is destroyed, the scroll listener and adapter are detached, so the recycler no
     * longer refers to them once the view is gone.
     */
    val binding by viewBinding(
        viewBinder = FragmentSearchParticipantsBinding::bind,
        onDestroyView = {
            recycler.setOnScrollChangeListener(null)
            recycler.adapter = null
        }
    )
    val viewModel: SearchParticipantsViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    val navigator by lazyNavController()
    /**
     * A new adapter is created in every onViewCreated, so it always matches the current view;
     * reading it before the first view exists throws.
     */
    lateinit var adapter: ParticipantAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ParticipantAdapter(
            coroutineScope = viewLifecycleScope(),
            showEmptyState = true,
            onItemClick = ParticipantSelectAction(this),
            onEmptyButtonClicked = SettingsNavAction(this),
            onLoadNext = SearchNextPageAction(this)
        )

        with(binding) {
            back.setOnClickListener {
                findNavController().popBackStack()
            }

            arrow.imageTintList = ThemeColors.iconTint()

            scrollToTopButton.setOnClickListener {
                recycler.smoothScrollToPosition(0)
            }

            searchBar.addTextChangedWatcher {
                // The view model waits before fetching, and each keystroke cancels the pending
                // search, so only text that stays unchanged for the delay is fetched.
                viewModel.searchParticipants(it.toString(), immediate = false)
            }

            swipeRefresh.setOnRefreshListener {
                viewModel.searchParticipants(binding.searchBar.text.toString(), immediate = true)
            }

            // The scroll-to-top button is shown only while the list can scroll further up.
            recycler.setOnScrollChangeListener { view, _, _, _, _ ->
                scrollToTopButton.isVisible = view.canScrollVertically(-1)
            }
            recycler.adapter = adapter
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }

        viewModel.participants.observe(viewLifecycleOwner) {
            // The flag is true only while the last loaded page has a next link; a response with no
            // next link marks the list as complete.
            adapter.submitParticipants(it, viewModel.pagination?.links?.next != null)
        }

        // Only the participant whose id matches is replaced, and a fresh list is published so the
        // adapter sees the change.
        mainViewModel.followParticipantEvents.observeEvent(viewLifecycleOwner) { participant ->
            val list = viewModel.participants.value?.toMutableList() ?: return@observeEvent
            val index = list.indexOfFirst { it.id == participant.id }
            if (index != -1) {
                list[index] = participant
                viewModel.participants.value = list
            }
        }
    }

}
