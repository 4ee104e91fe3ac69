/*
 * Shows a newsletter sign-up bottom sheet that opens fully expanded, with a description naming the
 * current event. The sign-up button asks the view model to subscribe, and the skip button closes
 * the sheet at once. The view model's loading state shows or hides the loader, and a value on its
 * subscribed state closes the sheet. Both observers are bound to the view lifecycle.
 */
package nu.veldezo.event_core.feature.newsletter

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.extensions.NoOpBindingCallback
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.event2.ThemeColors
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentNewsletterBottomSheetBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class NewsletterBottomSheetFragment : Hilt_NewsletterBottomSheetFragment(R.layout.fragment_newsletter_bottom_sheet) {
    private val binding by viewBinding(FragmentNewsletterBottomSheetBinding::bind, NoOpBindingCallback)

    val viewModel: NewsletterViewModel by viewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // With this off, layout changes inside the container animate only within it and do not
        // animate the bottom sheet around it.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        // The event name from ThemeColors fills the placeholder in the description string.
        binding.description.text =
            getString(
                R.string.newsletter_description,
                ThemeColors.eventName(),
            )

        binding.signUpButton.setOnClickListener {
            viewModel.subscribeToNewsletter()
        }

        binding.skipButton.apply {
            setTextColor(ThemeColors.primaryColor())
            setOnClickListener {
                dismiss()
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.loader.isVisible = it
        }

        // The view model sets this to true only after the newsletter update returns a profile, so
        // the sheet stays open while the request runs or when it fails.
        viewModel.subscribed.observeSafely(viewLifecycleOwner) {
            dismiss()
        }
    }

    /**
     * Opening expanded, with the collapsed state skipped, shows the whole sheet at once and not at
     * its peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
