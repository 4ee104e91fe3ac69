package selfie

import androidx.recyclerview.widget.RecyclerView
import app.events.list.bindImageAndClear
import nu.veldezo.event_core.databinding.ItemSelfieOverlayDynamicBinding
import eventui.ActionListener
import app.event2.ThemeColors

/**
 * Holder for dynamic overlays; it is also the ActionListener that clears its own overlay image.
 */
class DynamicOverlayViewHolder(
    val binding: ItemSelfieOverlayDynamicBinding,
) : RecyclerView.ViewHolder(binding.root), ActionListener {
    /**
     * Clears the overlay image
     */
    override fun onAction() {
        binding.overlayImage.bindImageAndClear(binding.overlayImage)
        // The drawable is set to null explicitly so a recycled holder never shows the previous
        // overlay.
        binding.overlayImage.setImageDrawable(null)
    }

    init {
        // Stops the layout transition from animating the parent views when the visibility of any child view changes
        binding.trailingView.layoutTransition.setAnimateParentHierarchy(false)
        // The progress indicator takes its tint from the theme.
        binding.secondaryView.indeterminateTintList = ThemeColors.progressTint()
    }

    companion object
}
