package racedetail

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment

/**
 * The race detail sheet's state: kind 0 shows the loading indicator while the race loads, kind 1
 * lists the race's points of interest (the list is hidden when there are none).
 */
class RaceDetailObserver(private val fragment: RaceDetailBottomSheetFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Anything other than true, null included, hides the indicator.
            0 -> fragment.binding.loadingIndicator.isVisible = value == true
            else -> {
                // A null cache counts as no POIs, which also hides the container.
                val pois = (value as PoiCache?)?.pois.orEmpty()
                fragment.poiAdapter.submitList(pois)
                fragment.binding.poiContainer.isVisible = pois.isNotEmpty()
            }
        }
    }
}
