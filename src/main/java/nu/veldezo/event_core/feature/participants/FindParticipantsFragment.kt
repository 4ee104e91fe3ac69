/*
 * Shows a race selector above a paged list of participants and wires both to
 * FindParticipantsViewModel. onViewCreated builds the two adapters, hooks up the toolbar, search,
 * refresh and scroll-to-top controls, then observes the view model's LiveData. Race clicks write
 * the view model's raceId, which starts a new participant load, while refresh, profile changes and
 * follow events call fetch directly.
 */
package nu.veldezo.event_core.feature.participants

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.fragments.FindNextPageAction
import app.fragments.ParticipantAdapter
import app.fragments.RaceAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.time2.lazyNavController
import app.time2.viewLifecycleScope
import app.ui.binding.FragmentFindParticipantsBinding
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import app.extensions.observeEvent
import app.extensions.viewBinding

@AndroidEntryPoint
class FindParticipantsFragment : Hilt_FindParticipantsFragment(R.layout.fragment_find_participants) {

    val binding by viewBinding(FragmentFindParticipantsBinding::bind) {
        recycler.setOnScrollChangeListener(null)
        recycler.adapter = null
        raceRecycler.adapter = null
    }

    internal val viewModel by viewModels<FindParticipantsViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    val navController by lazyNavController()

    private lateinit var raceAdapter: RaceAdapter
    private lateinit var participantsAdapter: ParticipantAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so coming back to this screen from the back stack sends the
        // view event again.
        viewModel.eventTracker.sendViewEvent()

        // Create the adapters
        raceAdapter = RaceAdapter(
            onRaceClick = {
                viewModel.raceId.value = it.raceId
            }
        )
        // Clicked items must be Participant instances, because the cast below throws for any other
        // type.
        participantsAdapter = ParticipantAdapter(
            viewLifecycleScope(),
            onItemClick = { participant ->
                navController.navigate((participant as Participant).tracker)
            },
            onEmptyButtonClicked = { navController.navigate(R.id.action_findParticipantsFragment_to_settingsFragment) },
            onLoadNext = FindNextPageAction(this),
        )

        // Setup binding
        binding.apply {
            // Basic actions
            back.setOnClickListener { navController.navigateUp() }
            // Keeps layout changes inside the app bar from also animating its parent containers.
            appBarLayout.layoutTransition.setAnimateParentHierarchy(false)

            // Search button
            search.apply {
                imageTintList = ThemeColors.onBackground
                setOnClickListener { navController.navigate(R.id.action_findParticipantsFragment_to_searchParticipantsFragment) }
            }
            arrow.imageTintList = ThemeColors.onBackground

            // Scroll to top button
            scrollToTopButton.setOnClickListener { recycler.smoothScrollToPosition(0) }

            // Swipe to refresh
            swipeRefresh.setOnRefreshListener {
                viewModel.fetch()
            }

            // Setup races recycler view
            raceRecycler.apply {
                adapter = raceAdapter
            }

            // Setup participant recycler view
            recycler.apply {
                // canScrollVertically(-1) is true whenever the list is scrolled away from the top,
                // so the button shows only when there is somewhere to scroll back to.
                setOnScrollChangeListener { _, _, _, _, _ ->
                    scrollToTopButton.isVisible = canScrollVertically(-1)
                }

                adapter = participantsAdapter
            }
        }

        // Bind view model to ui
        viewModel.loading.observe(viewLifecycleOwner) {
            // The spinner follows only the view model's loader, so a pull-to-refresh stays visible
            // until that loader reports false.
            binding.swipeRefresh.isRefreshing = it
        }
        viewModel.races.observe(viewLifecycleOwner) {
            raceAdapter.submitList(it)
        }
        viewModel.participants.observe(viewLifecycleOwner) {
            // pagination is read when the list arrives, and appendParticipants sets it before
            // publishing the list, so a null next link tells the adapter that no further page
            // exists.
            participantsAdapter.submitParticipants(it, viewModel.pagination?.links?.next != null)
        }
        // LiveData replays its current value to a new observer, so if a profile is already loaded
        // this also triggers a fetch each time the view is created.
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) {
            // Any profile change reloads the participants, so rows match the signed-in profile.
            viewModel.fetch()
        }
        // Each event delivered here reloads both races and participants.
        mainViewModel.followParticipantEvents.observeEvent(viewLifecycleOwner) {
            viewModel.fetch()
        }
    }

}
