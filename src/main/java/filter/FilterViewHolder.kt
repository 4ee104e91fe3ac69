/*
 * Base for filter rows: each holder wraps a binding's root view and fills it from one
 * FilterItemData.
 */
package filter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import nu.veldezo.event_core.feature.ranking.filter.FilterItemData

abstract class FilterViewHolder<T : Any>(
    binding: ViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(data: FilterItemData)
}
