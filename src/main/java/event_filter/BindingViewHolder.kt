/*
 * Wraps a LinearItemHolder binding as a RecyclerView holder and passes itself and onClick to
 * DistanceFormatter.setOnItemClick.
 */
package event_filter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearItemHolder
import util.DistanceFormatter

class BindingViewHolder(val binding: LinearItemHolder, onClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {

    init {
        DistanceFormatter.setOnItemClick(this, onClick)
    }

    companion object
}
