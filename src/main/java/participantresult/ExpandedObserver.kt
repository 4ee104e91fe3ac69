package participantresult

import androidx.lifecycle.Observer
import app.event.ParticipantStatsItem
import app.participant.PositionStatsBuilder
import app.participants.submitStats
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment

/**
 * Observers of the detail after the race: kind 0 takes the participant paired with the stats
 * refresh and fills the result grid, any other kind the multisport stages paired with the race
 * state.
 */
class ExpandedObserver(
    private val fragment: ParticipantDetailAfterFragment,
    private val kind: Int
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val pair = value as? Pair<*, *> ?: return
        if (kind == 0) {
            val rows = mutableListOf<ParticipantStatsItem>()
            PositionStatsBuilder(pair.first as Participant?, fragment, rows)()
            fragment.binding.statsRecycler.submitStats(rows)
        } else {
            fragment.splitsAdapter.submitItems(
                pair.first as List<MultiSportStatsItem>,
                pair.second as RaceState
            ) {}
        }
    }
}
