package racedetail

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment
import nu.veldezo.lechampion.R

/**
 * The race detail sheet's statistics: kind 0 shows the participant counts and the average age,
 * kind 1 (a location update) redraws the POI rows, whose distances follow the device.
 */
class RaceStatsObserver(private val fragment: RaceDetailBottomSheetFragment, private val kind: Int) : Observer<Any?> {
    /**
     * For kind 1 the value is not read; every POI row is rebound.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null stats value leaves the texts as they were.
                val stats = value as RaceStats? ?: return
                // Missing counts show as 0.
                fragment.binding.participantsText.text = fragment.getString(
                    R.string.race_detail_statistics_participants,
                    stats.total ?: 0,
                    stats.totalMale ?: 0,
                    stats.totalFemale ?: 0,
                )
                // Without an average age the text is emptied rather than keeping the previous
                // value.
                fragment.binding.averageAgeText.text =
                    stats.average_age?.let { fragment.getString(R.string.race_detail_statistics_average_age, it) }.orEmpty()
            }
            else -> fragment.poiAdapter.notifyDataSetChanged()
        }
    }
}
