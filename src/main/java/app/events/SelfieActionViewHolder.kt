/*
 * Holds one inflated selfie action row. The private constructor means holders come from create,
 * which inflates without attaching to the parent. The init block registers the click callback and
 * tints the icon.
 */
package app.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event2.ThemeColors
import util.bindItemClick
import app.ui.binding.ItemSelfieActionBinding

class SelfieActionViewHolder private constructor(
    val binding: ItemSelfieActionBinding,
    onItemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Registers the click callback for this holder
        bindItemClick(onItemClick)

        // The tint is set once when the holder is created, not on each bind.
        binding.icon.imageTintList = ThemeColors.iconTint
    }

    companion object {
        fun create(parent: ViewGroup, onItemClick: (Int) -> Unit): SelfieActionViewHolder {
            val binding = ItemSelfieActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelfieActionViewHolder(binding, onItemClick)
        }
    }
}
