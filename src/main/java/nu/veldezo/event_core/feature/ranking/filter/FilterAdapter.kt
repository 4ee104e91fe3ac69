/*
 * Shows one row per filter option, picking a view holder from the option's input type. Value-entry
 * holders report edits through onValueChanged. Button holders report clicks through onItemClicked,
 * which adds the key's current value and passes both on to onScreenChanged. List updates are
 * diffed by option key for identity and by full item equality for content.
 */
package nu.veldezo.event_core.feature.ranking.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import filter.ButtonFilterViewHolder
import filter.DateFilterViewHolder
import filter.EditTextFilterViewHolder
import filter.FilterViewHolder
import filter.RangeFilterViewHolder
import filter.SliderFilterViewHolder
import filter.SwitchFilterViewHolder
import filter.TextOptionFilterViewHolder
import filter.build
import filter.factory
import nu.veldezo.event_core.data.model.FilterScreenType
import nu.veldezo.event_core.data.model.FilterType

class FilterAdapter(
    val onValueChanged: (String, String?) -> Unit
) : ListAdapter<FilterItemData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Opening a screen does nothing by default, until a handler replaces the no-op
     * listener.
     */
    var onScreenChanged: (String, String?, FilterScreenType) -> Unit = NoOpFilterScreenListener
    /**
     * Built once, but the listener reads currentList and onScreenChanged on each click. This means
     * a handler assigned after construction still receives the click.
     */
    val onItemClicked: (String, FilterScreenType) -> Unit = FilterClickListener(this)


    // The view type is the ordinal of the option's FilterType
    override fun getItemViewType(position: Int): Int {
        return getItem(position).filterOption.inputType.ordinal
    }

    /**
     * Casts every holder to FilterViewHolder, so a holder of any other type would throw
     * ClassCastException here.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as FilterViewHolder<*>).bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Turns the ordinal from getItemViewType back into a holder. BUTTON is the only case given
        // onItemClicked; the others get onValueChanged. Any unmatched ordinal gets the same
        // text-picker holder as TEXT_PICKER.
        return when (viewType) {
            FilterType.TEXT_INPUT.ordinal -> {
                EditTextFilterViewHolder.build(parent, onValueChanged)
            }

            FilterType.TEXT_PICKER.ordinal -> {
                TextOptionFilterViewHolder.factory.create(parent, onValueChanged)
            }

            FilterType.DATE_PICKER.ordinal -> {
                DateFilterViewHolder.build(parent, onValueChanged)
            }

            FilterType.BUTTON.ordinal -> {
                ButtonFilterViewHolder.build(parent, onItemClicked)
            }

            FilterType.SLIDER.ordinal -> {
                SliderFilterViewHolder.build(parent, onValueChanged)
            }

            FilterType.RANGE_SLIDER.ordinal -> {
                RangeFilterViewHolder.build(parent, onValueChanged)
            }

            FilterType.TOGGLE.ordinal -> {
                SwitchFilterViewHolder.build(parent, onValueChanged)
            }

            else -> {
                TextOptionFilterViewHolder.factory.create(parent, onValueChanged)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FilterItemData>() {
            override fun areItemsTheSame(oldItem: FilterItemData, newItem: FilterItemData): Boolean {
                // Rows match by option key, so an item whose key changes is treated as a removal
                // plus an insertion.
                return oldItem.filterOption.key == newItem.filterOption.key
            }

            override fun areContentsTheSame(
                oldItem: FilterItemData,
                newItem: FilterItemData
            ): Boolean {
                // Data-class equality, so a different filterValue or filterOption causes a rebind.
                return oldItem == newItem
            }
        }
    }

}
