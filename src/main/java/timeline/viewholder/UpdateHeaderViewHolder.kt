/*
 * Binds a section header of the timeline. bind sets the title from the header type's string
 * resource. Only the button, not the whole row, is clickable, and it reports the adapter position.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemTimelineHeaderBinding
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType

/**
 * A section header; its "see all" button shows only when the section leads somewhere.
 */
class UpdateHeaderViewHolder private constructor(
    private val binding: ItemTimelineHeaderBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.button.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }

    fun bind(type: UpdateHeaderType) {
        binding.title.setText(type.titleRes)
        // A header type without directions has nowhere to lead, so its button is hidden and cannot
        // be clicked.
        binding.button.isVisible = type.directions != null
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (Int) -> Unit) = UpdateHeaderViewHolder(
            ItemTimelineHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
