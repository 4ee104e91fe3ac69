/*
 * Shows the followed-participants list and wires its controls. On view creation it builds a
 * ParticipantAdapter, binds the header buttons and the empty-state view, and attaches a swipe
 * handler. It then starts a load through getFollowing and observes the loading, participant and
 * debounced LiveData of FollowingViewModel. A left swipe passes the swiped participant to the
 * activity-scoped MainViewModel to toggle following, then rebinds that row. The two open methods
 * log an analytics event before navigating.
 */
package nu.veldezo.event_core.feature.following

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.event2.ThemeColors
import app.extensions.viewBinding
import app.fragments.ParticipantAdapter
import app.time2.lazyNavController
import app.time2.viewLifecycleScope
import app.navigation.navigateSafe
import eventui.SwipeCallback
import following.FollowingButtonClickListener
import following.FollowingClickListener
import following.FollowingItemHandler
import following.FollowingObserver
import following.getFollowing
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.FragmentFollowingBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R

class FollowingFragment : Hilt_FollowingFragment(R.layout.fragment_following), SwipeCallback.SwipeListener {
    val viewModel: FollowingViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    val navController by lazyNavController()
    /**
     * Clearing the adapter when the view is destroyed drops the RecyclerView's link to
     * participantsAdapter, a fragment field that outlives each view.
     */
    val binding: FragmentFollowingBinding by viewBinding(
        FragmentFollowingBinding::bind,
        onDestroyView = {
            recycler.adapter = null
        }
    )
    /**
     * Both are assigned in onViewCreated; reading them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var participantsAdapter: ParticipantAdapter
    lateinit var itemTouchHelper: SwipeCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.preferences.sendScreenView()

        // Work in this scope ends with the view lifecycle rather than with the fragment.
        val scope = viewLifecycleScope()
        // The list is treated as global when no event is set.
        val isGlobal = !ThemeColors.hasEvent()
        participantsAdapter = ParticipantAdapter(
            coroutineScope = scope,
            isGlobal = isGlobal,
            onItemClick = FollowingItemHandler(this)
        )

        binding.run {
            close.setOnClickListener(FollowingButtonClickListener(this@FollowingFragment, 0))
            scanQrButton.run {
                imageTintList = ThemeColors.getPrimaryColorStateList()
                // Visibility is read once here, so a later change to hasEvent is not reflected
                // until the view is recreated.
                isVisible = ThemeColors.hasEvent()
                setOnClickListener(FollowingClickListener(this@FollowingFragment, 0))
            }
            addButton.run {
                imageTintList = ThemeColors.getPrimaryColorStateList()
                isVisible = ThemeColors.hasEvent()
                setOnClickListener(FollowingButtonClickListener(this@FollowingFragment, 1))
            }
            // This runs on viewModelScope, so the refresh continues if the view is destroyed and
            // stops only when the view model is cleared.
            swipeRefresh.setOnRefreshListener { viewModel.viewModelScope.launch { viewModel.getFollowing() } }
            itemTouchHelper = SwipeCallback(this@FollowingFragment)
            // The fragment itself is passed to SwipeCallback as its SwipeListener.
            ItemTouchHelper(itemTouchHelper).attachToRecyclerView(recycler)
            // The same adapter instance is reattached on every view creation.
            recycler.adapter = participantsAdapter
            emptyStateView.run {
                findParticipantsButton.isVisible = ThemeColors.hasEvent()
                scanQrButton.isVisible = ThemeColors.hasEvent()
                findParticipantsButton.setOnClickListener(FollowingClickListener(this@FollowingFragment, 1))
                scanQrButton.run {
                    iconTint = ThemeColors.getPrimaryColorStateList()
                    setTextColor(ThemeColors.getPrimaryColor())
                    setOnClickListener(FollowingButtonClickListener(this@FollowingFragment, 2))
                }
            }
            val model = viewModel
            // A fresh load starts each time the view is created, including after returning from
            // back stack navigation.
            model.viewModelScope.launch {
                model.getFollowing()
            }
            viewModel.isLoading.observe(viewLifecycleOwner, FollowingObserver(this@FollowingFragment, 0))
            // Each new participant list replaces the adapter's contents through
            // submitParticipants.
            viewModel.participants.observe(viewLifecycleOwner) { participantsAdapter.submitParticipants(it) }
            viewModel.debouncedParticipants.observe(viewLifecycleOwner, FollowingObserver(this@FollowingFragment, 1))
        }
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        swipeDir: Int,
        adapterPosition: Int
    ) {
        // Swipes in any other direction return without changing anything.
        if (swipeDir != ItemTouchHelper.LEFT) {
            return
        }
        // The safe cast yields null for rows that are not a Participant, so such rows are ignored.
        val participant = participantsAdapter.currentList[adapterPosition] as? Participant
        if (participant != null) {
            mainViewModel.toggleFollow(requireContext(), participant) {
                // This is passed as a callback so the swiped row at the same position is rebound
                // after toggleFollow runs it.
                participantsAdapter.notifyItemChanged(adapterPosition)
            }
        }
    }

    fun openFindParticipants() {
        // The event is tracked before navigating, so it is logged even when navigateSafe does not
        // move.
        viewModel.preferences.tracker.track(AnalyticsEvent("following_click_add", EventParams.IdAndNameParams()))
        navigateSafe(R.id.action_favoritesFragment_to_findParticipantsFragment, navController)
    }

    fun openScanQr() {
        // This uses the same track-then-navigate order as openFindParticipants, with the scan QR
        // action.
        viewModel.preferences.tracker.track(AnalyticsEvent("following_click_scan_qr", EventParams.IdAndNameParams()))
        navigateSafe(R.id.action_favoritesFragment_to_scanQrFragment, navController)
    }
}
