/*
 * Sets the official label text from the observed ranking's status resource, ignoring null values.
 */
package app.ranking

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.feature.ranking.RankingListFragment

class RankingObserver2<T>(
    private val fragment: RankingListFragment,
) : Observer<T> {
    override fun onChanged(value: T) {
        value?.let { _ranking ->
            val ranking = _ranking as Ranking
            // A non-null value that is not a Ranking fails the cast above with ClassCastException.
            fragment.binding.officialText.text = fragment.getString(ranking.status.textRes)
        }
    }
}
