package timeline.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.databinding.ItemTimelineShortcutBinding

/**
 * A shortcut in the timeline's shortcut row; a click hands on the shortcut the row shows.
 */
class ShortcutViewHolder private constructor(
    val binding: ItemTimelineShortcutBinding,
    onClick: (ListShortcut) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            val item = (bindingAdapter as? ListAdapter<*, *>)?.currentList?.getOrNull(bindingAdapterPosition)
            if (item is ListShortcut) onClick(item)
        }
    }

    companion object {
        operator fun invoke(parent: ViewGroup, onClick: (ListShortcut) -> Unit) = ShortcutViewHolder(
            ItemTimelineShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick
        )
    }
}
