/*
 * Pager adapter that shows each overlay's image; dynamic overlays also draw an image built for the
 * current participant. The overlays property takes the list and participant together, storing the
 * participant before submitList so bindings of the new list see it. View type 0 marks a dynamic
 * overlay and gets a DynamicOverlayViewHolder; any other overlay gets an ImageOverlayViewHolder.
 */
package selfie

import android.view.LayoutInflater
import android.view.ViewGroup
import bitmaps.toBitmap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import nu.veldezo.event_core.databinding.ItemSelfieOverlayImageBinding
import nu.veldezo.event_core.databinding.ItemSelfieOverlayDynamicBinding
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.SelfieOverlay
import app.event2.ThemeColors
import util.DistanceFormatter

class SelfieOverlayListAdapter : ListAdapter<SelfieOverlay, RecyclerView.ViewHolder>(
    DiffCallback
) {
    @JvmField
    var participant: Participant? = null

    /**
     * Made public so OverlayPageChangeListener can read the overlay at the selected page.
     */
    public override fun getItem(position: Int): SelfieOverlay = super.getItem(position)

    /** The overlays with the participant they are drawn for, as the view model combines them. */
    var overlays: Pair<List<SelfieOverlay>?, Participant?>
        get() = currentList to participant
        set(value) {
            // Reading overlays returns currentList, which is an empty list rather than null before
            // any list is submitted.
            participant = value.second
            submitList(value.first)
        }

    override fun getItemViewType(position: Int): Int {
        // Dynamic overlays get their own view type
        return when (getItem(position).isDynamic) {
            true -> 0
            false -> 1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Relies on getItemViewType returning 0 only for dynamic overlays; every other value
        // builds the image holder.
        return if (viewType == 0) {
            DynamicOverlayViewHolder(
                binding = ItemSelfieOverlayDynamicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            ImageOverlayViewHolder(
                binding = ItemSelfieOverlayImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val overlay = getItem(position)

        when (holder) {
            is DynamicOverlayViewHolder -> with(holder) {
                // Read from the adapter once per bind; the participant image is set only when the
                // participant is non-null and has a finishTime.
                val participant = this@SelfieOverlayListAdapter.participant
                // Clear the previous overlay image first
                onAction()
                // Render the participant's dynamic overlay
                if (participant != null && participant.finishTime != null) {
                    // The overlay view is drawn to a bitmap; it is built off screen, so toBitmap
                    // lays it out at its own size first (drawToBitmap would throw).
                    ThemeColors.dynamicOverlayData().getOverlayView(binding.root.context, participant).let { overlayView ->
                        binding.dynamicOverlayImage.setImageBitmap(overlayView.toBitmap())
                    }
                }

                // Bind image
                binding.overlayImage.load(overlay.imageUrl) {
                    // Both holder types load imageUrl with the same DistanceFormatter
                    // transformation, built from the item view's context.
                    transformations(DistanceFormatter.getTransformation(holder.itemView.context))
                }
            }
            is ImageOverlayViewHolder -> with(holder.binding) {
                overlayImage.load(overlay.imageUrl) {
                    transformations(DistanceFormatter.getTransformation(holder.itemView.context))
                }
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Used by submitList to diff an old list against a new one; items match on equality and
         * contents match on id.
         */
        val DiffCallback = object : DiffUtil.ItemCallback<SelfieOverlay>() {
            override fun areItemsTheSame(
                oldItem: SelfieOverlay,
                newItem: SelfieOverlay,
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: SelfieOverlay,
                newItem: SelfieOverlay,
            ): Boolean = oldItem.id == newItem.id
        }
    }
}
