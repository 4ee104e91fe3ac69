/*
 * Holds the distance range filter row rooted at linearContainer; it keeps onValuesChanged for a
 * SliderListener built on it to call once a drag ends.
 */
package event_filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.FilterDistanceBinding

class SliderViewHolder(val binding: FilterDistanceBinding, val onValuesChanged: (List<Int>) -> Unit) : RecyclerView.ViewHolder(binding.linearContainer) {

    init {
        // Keeps the container's layout transition from also animating its parent views.
        binding.distanceContainer.layoutTransition.setAnimateParentHierarchy(false)
    }

    companion object {
        fun create(parent: ViewGroup, onValuesChanged: (List<Int>) -> Unit) = SliderViewHolder(
            FilterDistanceBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onValuesChanged,
        )
    }
}
