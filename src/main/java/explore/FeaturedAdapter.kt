/*
 * Shows featured updates in a RecyclerView. The list is diffed by id and content, each item is
 * bound to its holder, and taps pass the item to the callback given at construction.
 */
package explore

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import nu.veldezo.event_core.data.model.ListUpdate
import timeline.viewholder.FeaturedUpdateViewHolder

class FeaturedAdapter(private val onItemClick: (ListUpdate.Featured) -> Unit) :
    ListAdapter<ListUpdate.Featured, FeaturedUpdateViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: FeaturedUpdateViewHolder, position: Int) {
        holder.bindFeatured(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedUpdateViewHolder {
        // The holder reports a position, and the item is looked up at click time, so the callback
        // gets the current item at that position.
        return FeaturedUpdateViewHolder.create(parent) { onItemClick(getItem(it)) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ListUpdate.Featured>() {
            override fun areItemsTheSame(
                oldItem: ListUpdate.Featured,
                newItem: ListUpdate.Featured
            ): Boolean {
                // Items with the same id are treated as one item, so it is updated in place rather
                // than removed and re-added.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ListUpdate.Featured,
                newItem: ListUpdate.Featured
            ): Boolean {
                // Uses equals to decide whether the item needs rebinding.
                return (oldItem == newItem)
            }
        }
    }
}
