/*
 * Holds one timetable row. The companion's inflate creates the row's binding against the parent
 * without attaching it, and the holder is built around that binding.
 */
package app.screen.observers

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemTimetableBinding
import androidx.recyclerview.widget.RecyclerView
import app.event2.ThemeColors

class TimetableViewHolder(val binding: ItemTimetableBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Tinting the breadcrumb lines and icons with the theme color here runs once per created
     * holder, not on every rebind, since these colors never change between items.
     */
    init {

        binding.breadcrumbLineTop.setBackgroundColor(ThemeColors.themeColor())
        binding.breadcrumbTop.imageTintList = ThemeColors.themeColorStateList()
        binding.breadcrumbBottom.imageTintList = ThemeColors.themeColorStateList()
        binding.breadcrumbLineBottom.setBackgroundColor(ThemeColors.themeColor())
    }

    companion object {
        fun inflate(parent: ViewGroup): TimetableViewHolder {
            val binding = ItemTimetableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TimetableViewHolder(binding)
        }
    }
}
