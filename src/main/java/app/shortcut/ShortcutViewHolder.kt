package app.shortcut

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleCardHolder
import app.event2.ThemeColors
import viewholder.bindClick

class ShortcutViewHolder private constructor(val binding: SimpleCardHolder) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup, onClick: (Int) -> Unit): ShortcutViewHolder {
            val binding = SimpleCardHolder.inflate(LayoutInflater.from(parent.context), parent, false)

            // The click handler and tint are set once per created holder, not per bind, since they
            // do not depend on the item.
            return ShortcutViewHolder(binding).apply {
                bindClick(onClick)

                binding.icon.backgroundTintList = ThemeColors.tintList
            }
        }
    }
}
