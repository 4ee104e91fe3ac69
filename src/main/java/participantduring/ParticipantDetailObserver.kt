package participantduring

import androidx.lifecycle.Observer
import app.event.ParticipantStatsItem
import app.participantdetail.ParticipantDetailStatsSupplier
import app.participants.submitStats
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment

/**
 * Observers of the detail during the race: kind 0 takes the participant paired with the stats
 * refresh and fills the stats grid, any other kind the multisport stages paired with the race
 * state.
 */
class ParticipantDetailObserver(
    private val fragment: ParticipantDetailDuringFragment,
    private val kind: Int
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val pair = value as? Pair<*, *> ?: return
        if (kind == 0) {
            val items = mutableListOf<ParticipantStatsItem>()
            ParticipantDetailStatsSupplier(pair.first as Participant?, fragment, items)()
            fragment.binding.statsRecycler.submitStats(items)
        } else {
            fragment.splitsAdapter.value.submitItems(
                pair.first as List<MultiSportStatsItem>,
                pair.second as RaceState
            ) {}
        }
    }
}
