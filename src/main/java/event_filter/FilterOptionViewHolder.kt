/*
 * Filter option row holder. A click reports the EventFilterKey whose ordinal equals the row's view
 * type, so view types must match enum ordinals.
 */
package event_filter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearItemHolder
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey
import util.bindClickListener

class FilterOptionViewHolder(
    val binding: LinearItemHolder,
    onClick: (EventFilterKey) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        bindClickListener { onClick(EventFilterKey.values()[itemViewType]) }
    }

    companion object

}
