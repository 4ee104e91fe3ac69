package explore

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.explore.ExploreFragment

/**
 * Observer of the explore screen's loads; kind selects what it updates: 0 the refresh indicator,
 * 1 the races, 2 the featured updates.
 */
class ExploreUpdateObserver<T>(private val fragment: ExploreFragment, private val kind: Int) : Observer<T> {
    /**
     * Every kind other than 0 and 1 updates the featured list.
     */
    override fun onChanged(value: T) {
        when (kind) {
            // The refresh kind needs a non-null Boolean; the list kinds accept null.
            0 -> fragment.binding.swipeRefresh.isRefreshing = value as Boolean
            1 -> fragment.raceAdapter.submitList(value as List<Race>?)
            else -> fragment.featuredAdapter.submitList(value as List<ListUpdate.Featured>?)
        }
    }
}
