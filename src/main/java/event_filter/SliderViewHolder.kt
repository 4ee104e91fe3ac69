package event_filter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EventListHolder

class SliderViewHolder(val binding: EventListHolder, val onValuesChanged: (List<Int>) -> Unit) : RecyclerView.ViewHolder(binding.linearContainer) {

    /**
     * Keep the trailing view's layout transition from animating its parent views.
     */
    init {
        (binding.trailingView as LinearLayout).layoutTransition.setAnimateParentHierarchy(false)
    }

    companion object
}
