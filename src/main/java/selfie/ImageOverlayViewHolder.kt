package selfie

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemSelfieOverlayImageBinding
import app.event2.ThemeColors

/**
 * Holder for non-dynamic overlays; it only shows an image.
 */
class ImageOverlayViewHolder(
    val binding: ItemSelfieOverlayImageBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Stops the layout transition from animating the parent views when the visibility of any child view changes
        binding.trailingView.layoutTransition.setAnimateParentHierarchy(false)
        // Uses the same theme progress tint as DynamicOverlayViewHolder.
        binding.secondaryView.indeterminateTintList = ThemeColors.progressTint()
    }

    companion object
}
