/*
 * Shows an event profile screen backed by a view model shared with the parent fragment. Header
 * clicks become view model calls, while timeline item and avatar clicks navigate directly. The
 * view model's profile state, list updates and navigation events flow back into the views, the
 * adapter and the navigator. App bar offsets gate pull-to-refresh, and both the offset listener
 * and the adapter are detached when the binding is cleared.
 */
package nu.veldezo.event_core.feature.profile

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import app.TrackingArgs
import navigation.lazyNavigator
import androidx.navigation.NavController
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.databinding.FragmentProfileEventBinding
import app.profile.EventProfileObserver
import app.event2.ThemeColors
import app.timeline.TimelineAdapter
import app.extensions.viewBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class EventProfileFragment : Hilt_EventProfileFragment(R.layout.fragment_profile_event), AppBarLayout.OnOffsetChangedListener {

    /**
     * Teardown run when the binding is released: the adapter is a fragment field that outlives
     * each view, so it and this offset listener are unhooked from the old views.
     */
    val binding by viewBinding(FragmentProfileEventBinding::bind) {
        appBarLayout.removeOnOffsetChangedListener(this@EventProfileFragment)
        activityRecycler.adapter = null
    }
    /**
     * Scoped to the parent fragment, so the profile state and its click events are shared with it.
     */
    val viewModel: ProfileViewModel by viewModels({ requireParentFragment() })
    private val navigationManager by lazyNavigator()

    /** The same controller under the names the click listeners use. */
    val navigator: NavController get() = navigationManager
    val navigationController: NavController get() = navigationManager
    /**
     * Built once per fragment instance and reused across view recreations. Every item click is
     * logged first; only started or finished updates then navigate with the participant's tracker.
     * Avatar clicks navigate with the participant's id and race id.
     */
    @JvmField
    val adapter = TimelineAdapter(
        itemClickListener = {
            viewModel.settings.tracker.track(AnalyticsEvent("profile_click_activity", EventParams.IdAndNameParams()))

            when (it) {
                is ListUpdate.ParticipantStarted -> navigationManager.navigate(
                    it.participant.tracker
                )

                is ListUpdate.ParticipantFinished -> navigationManager.navigate(
                    it.participant.tracker
                )
            }
        },
        onAvatarClicked = {
            navigationManager.navigate(
                TrackingArgs(it.participant.id, it.participant.raceId),
            )
        },
        null,
        null
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.trackProfileView(true)

        // Keeps layout transitions inside bottomContent from animating its parent layouts as well.
        binding.bottomContent.layoutTransition.setAnimateParentHierarchy(false)

        binding.arrow.imageTintList = ThemeColors.tintList()

        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.appBarLayout.backgroundTintList = ThemeColors.tintList()
        // Expanding without animation puts a fresh view at offset 0, so pull-to-refresh starts
        // enabled.
        binding.appBarLayout.setExpanded(true, false)

        binding.avatarCard.setOnClickListener {
            viewModel.openEditProfile()
        }
        binding.qrButton.setOnClickListener {
            viewModel.onQrButtonClicked()
        }

        binding.startNumberLayout.setOnClickListener {
            viewModel.onStartNumberClicked()
        }
        binding.followingContainer.setOnClickListener {
            viewModel.onFollowingClicked()
        }

        binding.settingsButton.setOnClickListener {
            viewModel.openSettings()
        }
        binding.logoutButton.setOnClickListener {
            viewModel.onLogoutClick()
        }

        binding.activityRecycler.adapter = adapter

        // Bound to the view lifecycle, so a recreated view gets fresh observers instead of
        // duplicates.
        viewModel.profileState.observe(viewLifecycleOwner, EventProfileObserver(this))
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            navigationManager.navigate(it)
        }
        viewModel.listUpdatesView.observe(viewLifecycleOwner) {
            adapter.update(it)
        }
    }

    /**
     * An offset of 0 means fully expanded; any collapse gives a negative value, such as -40, which
     * disables the refresh gesture.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        // Pull-to-refresh only while the app bar is fully expanded
        binding.swipeRefreshLayout.isEnabled = offset >= 0
    }
}
