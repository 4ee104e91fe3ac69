/*
 * Holds one shortcut in the shortcut row. The companion's invoke lets callers write
 * ShortcutViewHolder(parent, onClick), which inflates the layout unattached. There is no bind
 * method, so the views are reached through the public binding. A click on the root hands on the
 * adapter position unless the holder has none.
 */
package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemTimelineShortcutBinding

/**
 * A shortcut in the timeline's shortcut row; a click hands on the row's position.
 */
class ShortcutViewHolder private constructor(
    val binding: ItemTimelineShortcutBinding,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
    }

    companion object {
        operator fun invoke(parent: ViewGroup, onClick: (Int) -> Unit) = ShortcutViewHolder(
            ItemTimelineShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
