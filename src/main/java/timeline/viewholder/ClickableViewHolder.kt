/*
 * Row holder for a timeline participant item whose whole root view forwards taps to a callback
 * that takes no position. Instances come from create or from the companion invoke, which lets
 * callers write ClickableViewHolder(parent, onClick).
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemTimelineParticipantBinding

class ClickableViewHolder private constructor(
    binding: ItemTimelineParticipantBinding,
    @JvmField val onClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener { onClick() }
    }

    companion object {
        fun create(parent: ViewGroup, onClick: () -> Unit) = ClickableViewHolder(
            ItemTimelineParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )

        operator fun invoke(parent: ViewGroup, onClick: () -> Unit) = create(parent, onClick)
    }
}
