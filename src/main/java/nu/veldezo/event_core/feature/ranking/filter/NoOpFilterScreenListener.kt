package nu.veldezo.event_core.feature.ranking.filter

import nu.veldezo.event_core.data.model.FilterScreenType

/**
 * Ignores all three arguments, so onScreenChanged has a non-null default before a real handler is
 * set.
 */
object NoOpFilterScreenListener : (String, String?, FilterScreenType) -> Unit {

    override fun invoke(filterKey: String, filterValue: String?, screen: FilterScreenType) {}
}
