/*
 * Builds shortcut row holders by inflating the row layout, handing the holder and click callback
 * to DistanceFormatter.bindItemClick, and tinting the icon background from ThemeColors.
 */
package app.shortcut

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemShortcutBinding
import app.event2.ThemeColors
import util.DistanceFormatter

/**
 * The constructor is private, so holders are built only through from and each one gets its click
 * binding and tint.
 */
class ShortcutViewHolder private constructor(val binding: ItemShortcutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup, onClick: (Int) -> Unit): ShortcutViewHolder {
            // Passing false for attachToRoot leaves adding the view to RecyclerView itself.
            val binding = ItemShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ShortcutViewHolder(binding).apply {
                DistanceFormatter.bindItemClick(this, onClick)

                binding.icon.backgroundTintList = ThemeColors.tintList
            }
        }
    }
}
