/*
 * Handles a button click by passing the key, its current value (or null when no listed item has
 * that key) and the screen on to the adapter's onScreenChanged.
 */
package nu.veldezo.event_core.feature.ranking.filter

import nu.veldezo.event_core.data.model.FilterScreenType

class FilterClickListener(val adapter: FilterAdapter) : (String, FilterScreenType) -> Unit {

    override fun invoke(key: String, screen: FilterScreenType) {
        val value = adapter.currentList.firstOrNull { it.filterOption.key == key }
        adapter.onScreenChanged.invoke(key, value?.filterValue, screen)
    }
}
