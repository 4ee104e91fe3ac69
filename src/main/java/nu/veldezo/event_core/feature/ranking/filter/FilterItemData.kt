/*
 * Pairs one filter option with its current value, which may be null.
 */
package nu.veldezo.event_core.feature.ranking.filter

import nu.veldezo.event_core.data.model.FilterOption

data class FilterItemData(
    val filterOption: FilterOption,
    @JvmField
    val filterValue: String?
)
