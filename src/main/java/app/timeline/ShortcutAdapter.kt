/*
 * Shows ListShortcut items as rows with an icon, a title and a subtitle. Rows are diffed by id for
 * identity and by equality for content. Clicks go through a ShortcutClickHandler built around this
 * adapter.
 */
package app.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.ListShortcut
import timeline.viewholder.ShortcutViewHolder

internal class ShortcutAdapter(
    val onShortcutClick: (ListShortcut) -> Unit,
) : ListAdapter<ListShortcut, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShortcutViewHolder).apply {
            val shortcut = getItem(position)
            binding.apply {
                // The icon is only set when the shortcut has an icon with an image resource.
                shortcut.icon?.imageRes?.let { icon.setImageResource(it) }
                title.text = shortcut.title
                subtitle.text = shortcut.subtitle
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ShortcutViewHolder.Companion(parent, ShortcutClickHandler(this))

    /**
     * Widens the inherited protected getItem to public, so code outside the adapter can read a
     * shortcut by position.
     */
    public override fun getItem(position: Int): ListShortcut = super.getItem(position)

    companion object {
        @Deprecated("")
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListShortcut>() {
            override fun areContentsTheSame(oldItem: ListShortcut, newItem: ListShortcut): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: ListShortcut, newItem: ListShortcut): Boolean {
                // Two shortcuts with the same id count as one item even if other fields differ;
                // areContentsTheSame then decides whether the row is rebound.
                return oldItem.id == newItem.id
            }
        }
    }
}
