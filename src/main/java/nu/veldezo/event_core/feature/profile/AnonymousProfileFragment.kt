package nu.veldezo.event_core.feature.profile

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentProfileAnonymousBinding
import nu.veldezo.event_core.feature.profile.tour.TourItem
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import app.event.tour.TourPagerAdapter
import app.extensions.viewBinding

@AndroidEntryPoint
class AnonymousProfileFragment : Hilt_AnonymousProfileFragment(R.layout.fragment_profile_anonymous) {

    private val binding: FragmentProfileAnonymousBinding by viewBinding(FragmentProfileAnonymousBinding::bind)

    // Shared with the parent fragment
    val viewModel: ProfileViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Recorded on every view creation, including after the view is recreated.
        viewModel.trackProfileView(false)

        // Open settings screen
        binding.settings.setOnClickListener {
            findNavController().navigate(R.id.settingsFragment)
        }

        // Open login screen
        binding.login.apply {
            setTextColor(ColorStateList.valueOf(ThemeColors.accentColor()))

            // The host starts it, so the profile shows signed in as soon as it closes.
            setOnClickListener {
                viewModel.onLoginClick()
            }
        }

        // Open signup screen
        binding.createAccountButton.setOnClickListener {
            // The host screen opens the registration and reloads the profile when it returns.
            viewModel.onCreateAccountClick()
        }

        // Set up tour preview pager
        binding.pager.apply {
            adapter = TourPagerAdapter().apply {
                // Clearing first leaves the list holding exactly one entry per TourItem, in
                // declaration order, with no duplicates.
                items.clear()
                items.addAll(TourItem.values().toList())
                notifyItemRangeInserted(0, items.size)
            }
            registerOnPageChangeCallback(pageChangeListener)
        }

        // Customize indicator
        binding.pagerIndicator.apply {
            setSelectedColor(ThemeColors.accentColor())
            setUnselectedColor(ContextCompat.getColor(requireContext(), R.color.color_on_background_40))
            // The pager's adapter must be set above before this line; otherwise the count falls
            // back to 0 and the indicator shows no dots.
            setCount(binding.pager.adapter?.itemCount ?: 0)
        }
    }

    /**
     * Held as a property so that one instance is registered; it reads binding, so it relies on the
     * view still existing when a page is selected.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Keeps the indicator dot in step with the visible page, including swipes.
            binding.pagerIndicator.setSelection(position)
        }
    }

}
