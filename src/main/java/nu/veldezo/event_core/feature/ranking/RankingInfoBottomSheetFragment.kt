/*
 * Shows a ranking info bottom sheet whose markers, circles, line and button are tinted from
 * ThemeColors when the view is created. onCreateDialog opens the sheet fully expanded with the
 * collapsed state skipped, and the confirmation button only dismisses it.
 */
package nu.veldezo.event_core.feature.ranking

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentRankingInfoBottomSheetBinding
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding

@AndroidEntryPoint
class RankingInfoBottomSheetFragment :
    Hilt_RankingInfoBottomSheetFragment(R.layout.fragment_ranking_info_bottom_sheet) {

    private val binding by viewBinding(FragmentRankingInfoBottomSheetBinding::bind, NoOpBindingCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops the container's layout transition from also animating its parent layouts when its
        // children change.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.apply {
            // Every view here is tinted primary, except the confirmation text, which is
            // on-primary, and the stop marker's background image, which is secondary.
            horizontalLine.backgroundTintList = ThemeColors.primaryColorStateList()

            confirmationButton.setTextColor(ThemeColors.onPrimaryColorStateList())

            (markerStart.imageView as ImageView).imageTintList = ThemeColors.primaryColorStateList()

            (markerStop.background as ImageView).imageTintList = ThemeColors.secondaryColorStateList()

            outerCircle.imageTintList = ThemeColors.primaryColorStateList()
            innerCircle.imageTintList = ThemeColors.primaryColorStateList()

            backgroundCircle.backgroundTintList = ThemeColors.primaryColorStateList()
            trackingIcon.imageTintList = ThemeColors.primaryColorStateList()
        }

        binding.confirmationButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on the superclass building a BottomSheetDialog; any other dialog type
        // would throw ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.behavior.apply {
            // With skipCollapsed set, dragging down from expanded hides the sheet instead of
            // stopping at the peek height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }
}
