package event_filter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.eventfilter.SportAdapter
import app.ui.binding.EventListHolder
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

class SportsFilterViewHolder(
    val binding: EventListHolder,
    val sports: List<Sport>,
    val onFilterChanged: (EventFilterKey) -> Unit,
    onSportClick: (Sport) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built once per holder, so every bind reuses the same adapter instance for the nested list.
     */
    val adapter = SportAdapter(onSportClick)

    init {
        with(binding) {
            (binding.secondaryView as LinearLayout).layoutTransition.setAnimateParentHierarchy(false)
            (binding.trailingView as RecyclerView).apply {
                setAdapter(this@SportsFilterViewHolder.adapter)
            }
        }
    }

    companion object

}
