/*
 * Shows an event's contact info in a bottom-sheet dialog. Once the view exists, it reports a view
 * event and colors the links, icons and loader with the theme's primary color. It then feeds the
 * view model's contact info into an observer built from this fragment, bound to the view lifecycle
 * so no updates arrive after the view is gone.
 */
package nu.veldezo.event_core.feature.contact

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import bf.ContactInfoObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.event2.ThemeColors
import nu.veldezo.event_core.databinding.FragmentContactBottomSheetBinding
import nu.veldezo.lechampion.R
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactBottomSheetFragment :
    Hilt_ContactBottomSheetFragment(R.layout.fragment_contact_bottom_sheet) {

    val binding by viewBinding(FragmentContactBottomSheetBinding::bind, NoOpBindingCallback)
    private val viewModel: ContactViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tracker.sendViewEvent()

        // Keeps layout transitions inside the container from also animating its parent views.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.text.setLinkTextColor(ThemeColors.primaryColor())
        binding.imagePhone.imageTintList = ThemeColors.primaryColorStateList()
        binding.imageEmail.imageTintList = ThemeColors.primaryColorStateList()
        binding.loader.indeterminateTintList = ThemeColors.primaryColorStateList()
        viewModel.contactInfo.observe(viewLifecycleOwner, ContactInfoObserver(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet skips its collapsed state, so dragging it down dismisses it instead of leaving
        // it half open.
        dialog.behavior.skipCollapsed = true
        return dialog
    }
}
