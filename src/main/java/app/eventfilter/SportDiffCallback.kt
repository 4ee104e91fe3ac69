/*
 * Matches rows by the identical Sport instance and compares their SportItems by value. An item for
 * the same sport that goes from isSelected false to true therefore counts as changed and is
 * rebound.
 */
package app.eventfilter

import androidx.recyclerview.widget.DiffUtil

class SportDiffCallback(
    private val adapter: SportAdapter,
    private val newItems: List<SportItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = adapter.items.size
    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.items[oldItemPosition].sport === newItems[newItemPosition].sport

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.items[oldItemPosition] == newItems[newItemPosition]

}
