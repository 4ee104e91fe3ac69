/*
 * Holds the sports filter row. A nested recycler lists sports through a SportAdapter that forwards
 * item clicks to onSportClick, while header clicks go through onHeaderClicked. The create factory
 * inflates the binding without attaching it to the parent, because RecyclerView attaches item
 * views itself.
 */
package event_filter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.eventfilter.SportAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.eventfilter.EventFilterItem
import app.eventfilter.SportItem
import nu.veldezo.event_core.databinding.FilterSportsBinding
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

class SportsFilterViewHolder(
    @JvmField
    val binding: FilterSportsBinding,
    val sports: List<Sport>,
    @JvmField
    val onFilterChanged: (EventFilterKey) -> Unit,
    onSportClick: (SportItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A single adapter is made per holder and reused each time the row is bound again.
     */
    val adapter = SportAdapter(onSportClick)

    init {
        with(binding) {
            // Stops the container's layout transitions from also animating parent layouts, so
            // expanding the row does not animate the enclosing list.
            binding.container.layoutTransition.setAnimateParentHierarchy(false)
            binding.sportRecycler.apply {
                setAdapter(this@SportsFilterViewHolder.adapter)
            }
        }
    }

    /** A header click expands or collapses the row; the row is bound again to show it. */
    fun onHeaderClicked(item: EventFilterItem<*>) {
        onFilterChanged(item.key)
        // Rebinds only this position after the key is reported. A holder not attached to an
        // adapter skips the refresh.
        bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            sports: List<Sport>,
            onFilterChanged: (EventFilterKey) -> Unit,
            onSportClick: (SportItem) -> Unit,
        ) = SportsFilterViewHolder(
            FilterSportsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            sports,
            onFilterChanged,
            onSportClick,
        )
    }

}
