/*
 * Runs a multi-page profile setup flow in a ViewPager2 whose pages come from an adapter built from
 * the first profile value the activity's MainViewModel emits. The page position lives in
 * ProfileSetupViewModel. The fragment pushes each selected page into it through setPage and
 * renders pageNumberData back into the pager, the indicator and the two bottom buttons. Shake
 * events and the finished signal from the same view model drive input feedback and leaving the
 * flow by popping the back stack.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import app.extensions.observeOnce
import extensions.shake
import app.extensions.viewBinding
import app.time2.lazyNavController as lazyNavigator
import nu.veldezo.event_core.databinding.FragmentProfileSetupBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import app.profilesetup.ProfileSetupPagerAdapter
import app.event2.ThemeColors

class ProfileSetupFragment : Hilt_ProfileSetupFragment(R.layout.fragment_profile_setup) {

    @JvmField
    var presenter: ProfileSetupPagerAdapter? = null

    /**
     * The pager callback is unregistered when the view is destroyed, pairing with its registration
     * in onViewCreated so a recreated view does not leave it attached to the old pager.
     */
    val binding: FragmentProfileSetupBinding by viewBinding(
        viewBinder = FragmentProfileSetupBinding::bind,
        onDestroyView = {
            pager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    )
    val viewModel: ProfileSetupViewModel by hiltNavGraphViewModels(R.id.profileSetup)
    val mainViewModel by activityViewModels<MainViewModel>()
    val navigator by lazyNavigator()

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.setPage(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start and tied to this fragment's lifecycle, so system back is
        // swallowed while the fragment is started; moving back goes only through the back button,
        // which asks the view model.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are consumed while the profile setup is shown
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            pager.apply {
                // Swiping is disabled, so pages change only when pageNumberData emits.
                isUserInputEnabled = false
                offscreenPageLimit = 3
                registerOnPageChangeCallback(pageChangeCallback)
            }

            pagerIndicator.apply {
                selectedColor = ThemeColors.getPrimary()
                unselectedColor = ContextCompat.getColor(
                    requireContext(), R.color.color_on_background_40
                )
            }
            back.setOnClickListener { viewModel.back() }
            startNumberInfo.setOnClickListener(app.clicks.ClickHandler(this@ProfileSetupFragment, 15))
        }

        // observeOnce builds the adapter from the first profile value only; later profile changes
        // do not rebuild the pages.
        mainViewModel.profileLiveData.observeOnce(viewLifecycleOwner) {
            // Assign the pager adapter once the profile is known
            presenter = ProfileSetupPagerAdapter(
                this@ProfileSetupFragment,
                it,
            )
            binding.pager.adapter = presenter
            // The page count is kept in the view model and mirrored by the indicator dots; it
            // falls back to zero only if no adapter is set.
            viewModel.pageCount = presenter?.itemCount ?: 0
            binding.pagerIndicator.count = viewModel.pageCount
        }

        // Observe page changes to assign texts to the bottom bar
        viewModel.pageNumberData.observe(viewLifecycleOwner) { page ->
            binding.pager.currentItem = page
            binding.pagerIndicator.selection = page
            with(binding) {
                // Labels exist for pages 0 to 2; for example page 2 shows back and
                // next_start_number, while any higher page leaves both buttons with empty text.
                back.text = when (page) {
                    0 -> getString(R.string.back_to_start)
                    1 -> getString(R.string.back)
                    2 -> getString(R.string.back)
                    else -> ""
                }

                startNumberInfo.text = when (page) {
                    0 -> getString(R.string.next)
                    1 -> getString(R.string.next)
                    2 -> getString(R.string.next_start_number)
                    else -> ""
                }
            }
        }

        // Shake incorrect inputs
        viewModel.shakeEvents.observe(viewLifecycleOwner) { field ->
            val fieldToShake = when (field) {
                ShakeField.Name -> binding.pager
                ShakeField.CountryAndDate -> binding.pager
                ShakeField.Address -> binding.pager
                ShakeField.StartNumber -> binding.pager
            }
            // Every ShakeField maps to the pager, so the whole page shakes rather than a single
            // input.
            fieldToShake.shake()
        }

        viewModel.finished.observe(viewLifecycleOwner) { navigator.popBackStack() }
    }

}
