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
import helpers.baseActivityNavigator
import app.time2.viewLifecycleScope
import nu.veldezo.event_core.databinding.FragmentSearchParticipantsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.event2.ThemeColors

@AndroidEntryPoint
class SearchParticipantsFragment : Hilt_SearchParticipantsFragment(R.layout.fragment_search_participants) {

    /**
     * Detaching the scroll listener and adapter when the view is destroyed keeps the recycler from
     * holding the adapter past the view's lifetime.
     */
    private val binding by viewBinding(
        viewBinder = FragmentSearchParticipantsBinding::bind,
        onDestroyView = {
            recycler.setOnScrollChangeListener(null)
            recycler.adapter = null
        }
    )
    private val viewModel: SearchParticipantsViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val navigator by baseActivityNavigator()
    /**
     * Created in onViewCreated because it needs the view lifecycle scope, so it is rebuilt for
     * each new view.
     */
    private lateinit var adapter: ParticipantAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ParticipantAdapter(
            coroutineScope = viewLifecycleScope(),
            showEmptyState = true,
            onItemClick = { participant ->
                findNavController().navigate(
                    SearchParticipantsFragmentDirections.actionSearchParticipantsFragmentToParticipantPagerFragment(
                        participant.id,
                        null
                    )
                )
            },
            onEmptyButtonClicked = {
                navigator.openSettings()
            },
            onLoadNext = {
                viewModel.searchParticipants(binding.searchBar.text.toString(), immediate = true)
            }
        )

        with(binding) {
            back.setOnClickListener {
                findNavController().popBackStack()
            }

            arrow.imageTintList = ThemeColors.iconTint()

            scrollToTopButton.setOnClickListener {
                recycler.smoothScrollToPosition(0)
            }

            // Typed text goes through the 500 ms debounce, so only the last change in a burst
            // reaches the repository.
            searchBar.addTextChangedWatcher {
                viewModel.searchParticipants(it.toString(), immediate = false)
            }

            swipeRefresh.setOnRefreshListener {
                viewModel.searchParticipants(binding.searchBar.text.toString(), immediate = true)
            }

            // The scroll-to-top button is shown only while the list cannot scroll further up.
            recycler.setOnScrollChangeListener { view, _, _, _, _ ->
                scrollToTopButton.isVisible = !view.canScrollVertically(-1)
            }
            recycler.adapter = adapter
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it.peek()
        }

        viewModel.participants.observe(viewLifecycleOwner) {
            adapter.submitList(it.transformToRows())
        }

        // Only the row whose participant id matches gets a new loading handler, and a fresh list
        // is submitted so the adapter sees the change.
        mainViewModel.followParticipantEvents.observeEvent(viewLifecycleOwner) { (participant, isFollowed) ->
            val list = adapter.currentList.mapTo(mutableListOf()) {
                if (it is ParticipantRow && it.item.id == participant.id) {
                    it.copy(loadingHandler = it.loadingHandler.setData(isFollowed))
                } else {
                    it
                }
            }
            adapter.submitList(list)
        }
    }

}
