/*
 * Shows one numbered page of the profile setup pager, where the user links a start number. Typing
 * and the connect button go to a ProfileStartNumberViewModel scoped to this fragment. The skip
 * button and the page's outcomes go to the ProfileSetupViewModel shared across the profileSetup
 * graph. The page number and last-page flag are read from the fragment arguments under the
 * companion keys.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.extensions.addTextChangedWatcher
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.event2.ThemeColors
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentProfileSetupStartNumberBinding
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class ProfileSetupStartNumberFragment : Hilt_ProfileSetupStartNumberFragment(R.layout.fragment_profile_setup_start_number) {

    val binding by viewBinding(FragmentProfileSetupStartNumberBinding::bind)
    /**
     * Loaded in onViewCreated, so it cannot be used before the view exists.
     */
    lateinit var shakeAnimation: Animation

    val startNumberViewModel: ProfileStartNumberViewModel by viewModels()
    val viewModel: ProfileStartNumberViewModel get() = startNumberViewModel

    // Shared by all pages of the profile setup navigation graph
    val setupViewModel: ProfileSetupViewModel by hiltNavGraphViewModels(R.id.profileSetup)

    val startNumberInput: AppCompatEditText
        get() = binding.startNumberLayout.startNumberInput as AppCompatEditText

    /**
     * Read once, on first use. Null arguments give -1, while arguments without the key give the
     * Bundle default of 0. For page 3 the title reads "3. " followed by the title string.
     */
    private val pageNumber: Int by lazy {
        arguments?.getInt(EXTRA_PAGE_NUMBER) ?: -1
    }

    /**
     * Missing arguments and a missing key both give false, so a page counts as not last unless
     * told otherwise.
     */
    val isLastPage: Boolean by lazy {
        arguments?.getBoolean(EXTRA_IS_LAST_PAGE, false) ?: false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        shakeAnimation = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.shake,
        )

        binding.title.text = String.format(
            "%d. %s",
            pageNumber,
            getString(R.string.profile_setup_start_number_title),
        )

        // Every edit passes the whole current text, not only the changed part.
        startNumberInput.addTextChangedWatcher {
            startNumberViewModel.onTextChanged(it.toString())
        }
        binding.connectButton.setOnClickListener {
            startNumberViewModel.onSubmitClicked()
        }

        // Skipping leaves the start number unlinked and calls nextPage, which saves the profile
        // info instead when no page follows.
        binding.skipButton.apply {
            setTextColor(ThemeColors.current.primaryTextColor())
            setOnClickListener {
                setupViewModel.nextPage()
            }
        }

        // The click only requests a submission; the actual submit call runs here, whenever
        // submitRequested emits.
        startNumberViewModel.submitRequested.observeSafely(viewLifecycleOwner) {
            startNumberViewModel.submit()
        }

        startNumberViewModel.state.observe(viewLifecycleOwner) {
            // A linked start number triggers connect: on the last page it saves the setup,
            // otherwise it just moves to the next page.
            if (it is ProfileStartNumberViewModel.StartNumberState.Linked) setupViewModel.connect(isLastPage)
        }
        // The button follows every canSubmit emission, so it is disabled whenever canSubmit is
        // false.
        startNumberViewModel.canSubmit.observe(viewLifecycleOwner) { binding.connectButton.isEnabled = it }
        startNumberViewModel.state.observe(viewLifecycleOwner) {
            // A refused start number is shown as the input error with a shake; any other state
            // clears an earlier error.
            if (it is ProfileStartNumberViewModel.StartNumberState.Invalid) {
                startNumberInput.error = getString(R.string.profile_setup_start_number_invalid_title)
                startNumberInput.startAnimation(shakeAnimation)
            } else {
                startNumberInput.error = null
            }
        }

        startNumberViewModel.consent.observe(viewLifecycleOwner) {
            // A given consent advances the shared setup pager; otherwise the user stays on this
            // page.
            if (it == true) setupViewModel.nextPage()
        }
    }

    companion object {
        const val EXTRA_PAGE_NUMBER = "extra_page_number"
        const val EXTRA_IS_LAST_PAGE = "extra_is_last_page"
    }
}
