/*
 * View holder for one overlay title row. The private constructor leaves create() as the only way
 * to build it, and the click listener is handed to DistanceFormatter.bindListener together with
 * the holder.
 */
package selfie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemSelfieOverlayTextBinding
import util.DistanceFormatter

class OverlayTextViewHolder private constructor(
    val binding: ItemSelfieOverlayTextBinding,
    listener: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        DistanceFormatter.bindListener(this, listener)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: (Int) -> Unit,
        ): OverlayTextViewHolder {
            // Inflated with attachToParent false because RecyclerView attaches item views itself.
            return OverlayTextViewHolder(
                binding = ItemSelfieOverlayTextBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener = listener
            )
        }
    }
}
