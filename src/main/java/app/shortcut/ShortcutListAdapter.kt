/*
 * Shows list shortcuts in a RecyclerView and diffs each submitted list so only changed rows
 * rebind. Each view holder reports its adapter position on click. The adapter maps that position
 * back to the current item for the callback.
 */
package app.shortcut

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.ListShortcut

class ShortcutListAdapter(
    private val onItemClick: (ListShortcut) -> Unit
) : ListAdapter<ListShortcut, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListShortcut>() {
            override fun areItemsTheSame(
                oldItem: ListShortcut,
                newItem: ListShortcut
            ): Boolean {
                // Rows match by id, so an edited shortcut keeps its row and is treated as a change
                // rather than a removal and insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ListShortcut,
                newItem: ListShortcut
            ): Boolean {
                // Any difference reported by equals makes the row rebind.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShortcutViewHolder.from(parent) {
            // The item is looked up when the click happens, so it is whatever currently sits at
            // that position.
            onItemClick(getItem(it))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShortcutViewHolder -> {
                val item = getItem(position)
                holder.binding.apply {
                    // Recycled rows may still hold an old image, so the icon is hidden when the
                    // item has none.
                    icon.isGone = item.icon == null
                    item.icon?.let {
                        icon.setImageResource(it.imageRes)
                    }
                    titleText.text = item.title
                    subtitleText.text = item.subtitle
                }
            }
        }
    }
}
