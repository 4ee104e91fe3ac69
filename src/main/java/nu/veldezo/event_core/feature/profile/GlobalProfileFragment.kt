/*
 * Shows the global profile screen: it binds view clicks to ProfileViewModel, loads that model's
 * events into an EventListAdapter and reacts to its LiveData. The profile model is shared with the
 * parent fragment, while MainViewModel is shared across the activity and supplies favourites.
 * onViewCreated first configures the views, then requests events, and only then subscribes to the
 * LiveData streams. onOffsetChanged ties the app bar's collapse state to whether pull-to-refresh
 * is allowed.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ActionGlobalEventDetailBottomSheetFragment
import app.extensions.resolveThemeAttribute
import app.ActionGlobalEventsFilterMapFragment
import app.profile.GlobalProfileObserver2
import app.profile.LeftSpacingDecoration
import app.event2.ThemeColors
import navigation.lazyNavigator
import app.extensions.viewBinding
import com.google.android.material.appbar.AppBarLayout
import app.ui.events.EventListAdapter
import nu.veldezo.event_core.databinding.FragmentProfileGlobalBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GlobalProfileFragment : Hilt_GlobalProfileFragment(R.layout.fragment_profile_global), AppBarLayout.OnOffsetChangedListener {

    /**
     * The block given to viewBinding sets the recycler's adapter to null, since eventAdapter is a
     * fragment field that outlives each view.
     */
    val binding by viewBinding(FragmentProfileGlobalBinding::bind) {
        eventsRecycler.adapter = null
    }

    // Scoped to the parent fragment so the profile state is shared with it
    private val profileViewModel: ProfileViewModel by viewModels(ownerProducer = { requireParentFragment() })
    val viewModel: ProfileViewModel get() = profileViewModel

    private val mainViewModel: MainViewModel by activityViewModels()

    val followState by lazyNavigator()

    /**
     * Event taps navigate to the detail sheet by id, and favourite taps go to the activity-scoped
     * MainViewModel, whose favouriteEvents change then reloads the list below.
     */
    val eventAdapter: EventListAdapter = EventListAdapter(
        onEventClick = { event ->
            followState.navigate(ActionGlobalEventDetailBottomSheetFragment(event.id))
        },
        onFavoriteClick = { event ->
            mainViewModel.toggleFavourite(requireContext(), event)
        },
        null
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        profileViewModel.trackProfileView(true)

        with(binding) {
            // Turns off the parent-hierarchy animation of bottomContent's layout transition.
            bottomContent.layoutTransition.setAnimateParentHierarchy(false)

            appBarLayout.apply {
                backgroundTintList = ThemeColors.backgroundTint()
                addOnOffsetChangedListener(this@GlobalProfileFragment)
                // Expands the app bar without animation on each view creation, so refresh starts
                // enabled at offset 0.
                setExpanded(true, false)
            }

            swipeRefresh.apply {
                setColorSchemeColors(context.resolveThemeAttribute(R.attr.colorPrimary))
                setOnRefreshListener {
                    profileViewModel.retrieveEvents()
                }
            }

            eventsRecycler.apply {
                // Only index 0 is removed before one spacing decoration is added, which keeps a
                // single decoration if this block runs again on the same recycler.
                if (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }

                val spacingHorizontal = resources.getDimensionPixelSize(R.dimen.spacing_general)
                addItemDecoration(LeftSpacingDecoration(spacingHorizontal))

                adapter = eventAdapter
            }

            avatarCard.setOnClickListener { profileViewModel.openEditProfile() }
            followingContainer.setOnClickListener { profileViewModel.onFollowingClicked() }

            settingsButton.setOnClickListener {
                profileViewModel.onSettingsClick()
            }

            logoutButton.setOnClickListener {
                profileViewModel.onLogoutClick()
            }

            eventsEmpty.root.setOnClickListener {
                followState.navigate(ActionGlobalEventsFilterMapFragment(null, -1L))
            }
        }

        // This is the initial load; refresh and favourite changes call the same method.
        profileViewModel.retrieveEvents()

        profileViewModel.profileState.observe(viewLifecycleOwner, GlobalProfileObserver2(this))

        // Favourites live in the activity-scoped MainViewModel. Each change reloads the profile's
        // events.
        mainViewModel.favouriteEvents.observe(viewLifecycleOwner) {
            profileViewModel.retrieveEvents()
        }

        profileViewModel.navigationEvents.observe(viewLifecycleOwner) { directions ->
            followState.navigate(directions)
        }

        profileViewModel.eventsView.observe(viewLifecycleOwner) { view ->
            eventAdapter.submitList(view)
        }

    }

    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        // Refresh is enabled only while the app bar is fully expanded: offset 0 enables it, and a
        // collapsed offset such as -40 disables it.
        binding.swipeRefresh.isEnabled = verticalOffset >= 0
    }
}
