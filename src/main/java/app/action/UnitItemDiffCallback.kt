/*
 * Compares the adapter's current unit groups with a replacement list for DiffUtil. The old side is
 * read live from adapter.items each time DiffUtil calls in, so the diff must be computed before
 * items is changed.
 */
package app.action

import androidx.recyclerview.widget.DiffUtil
import app.event.SettingsItem

class UnitItemDiffCallback(
    private val adapter: UnitSettingsAdapter,
    private val newItems: List<SettingsItem.SettingsUnit>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.items[oldItemPosition] == newItems[newItemPosition]
    }

    /**
     * Identity and content share one equality check, so a changed group counts as a removal plus
     * an insertion rather than an in-place update.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return adapter.items.size
    }
}
