/*
 * Keeps the ranking list in step with the race it observes. On each change it passes the race
 * state to the results adapter and redraws every row. It also sets the header's name and state
 * text, and shows the official label once the race has left BEFORE.
 */
package app.ranking

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import nu.veldezo.lechampion.R

class RaceObserver<T>(
    private val fragment: RankingListFragment,
) : Observer<T> {
    override fun onChanged(value: T) {
        // Null values are ignored, so the header keeps its last content.
        value?.let { _race ->
            val race = _race as Race

            fragment.resultsAdapter.apply {
                raceState = race.state
                // Every row shown is rebound with the new state.
                notifyItemRangeChanged(0, currentList.size)
            }

            fragment.binding.apply {
                raceName.text = race.name
                when (race.state) {
                    RaceState.BEFORE -> stateText.text =
                        fragment.getString(R.string.ranking_header_state_before)
                    RaceState.DURING -> stateText.text =
                        fragment.getString(R.string.ranking_header_state_during)
                    RaceState.AFTER -> stateText.text =
                        fragment.getString(R.string.ranking_header_state_after)
                    else -> Unit
                }

                // The label is shown for DURING, AFTER and any other state except BEFORE.
                val isOfficialRace = race.state != RaceState.BEFORE
                officialText.isVisible = isOfficialRace
            }
        }
    }
}
