/*
 * Holds one split row and, once at creation, tints its progress indicator with the theme accent
 * colour, so binding never needs to set that colour again.
 */
package app.splits.ui

import androidx.recyclerview.widget.RecyclerView
import app.event2.ThemeColors
import app.ui.binding.EventListHolder
import com.google.android.material.progressindicator.LinearProgressIndicator

class SplitViewHolder(val binding: EventListHolder) :
    RecyclerView.ViewHolder(binding.linearContainer) {
    init {
        (binding.secondaryView as LinearProgressIndicator).setIndicatorColor(ThemeColors.accent())
    }

    companion object
}
