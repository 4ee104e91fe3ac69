/*
 * Copies the state of each non-null race into the search fragment's adapter and rebinds every
 * current row; a null race or a missing adapter changes nothing.
 */
package app.ranking

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment

class RaceStateObserver(private val fragment: SearchRankingFragment) : Observer<Race?> {

    override fun onChanged(value: Race?) {
        value?.let {
            fragment.adapter?.apply {
                raceState = it.state
                notifyItemRangeChanged(0, currentList.size)
            }
        }
    }
}
