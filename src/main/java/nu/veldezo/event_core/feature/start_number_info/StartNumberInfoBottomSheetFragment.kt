/*
 * Shows start-number information in a bottom sheet dialog that opens fully expanded and skips the
 * collapsed state. Its only runtime setup disables parent layout animation and tints links in the
 * description with the theme's link color.
 */
package nu.veldezo.event_core.feature.start_number_info

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentStartNumberInfoBottomSheetBinding
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding

@AndroidEntryPoint
class StartNumberInfoBottomSheetFragment : Hilt_StartNumberInfoBottomSheetFragment(R.layout.fragment_start_number_info_bottom_sheet) {

    private val binding by viewBinding(FragmentStartNumberInfoBottomSheetBinding::bind, NoOpBindingCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container must enable animateLayoutChanges, or layoutTransition is null here;
        // disabling parent animation keeps size changes inside the container from animating the
        // sheet itself.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.description.setLinkTextColor(ThemeColors.linkColor())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
