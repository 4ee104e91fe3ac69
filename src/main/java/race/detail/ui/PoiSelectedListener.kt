/*
 * Publishes the chosen Poi as a fragment result under "request_selected_poi", with the Poi stored
 * as "key_selected_poi", then pops the back stack so the waiting screen receives it.
 */
package race.detail.ui

import androidx.fragment.app.setFragmentResult
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment

/** Return the selected POI as a fragment result **/
internal class PoiSelectedListener(
    private val fragment: RaceDetailBottomSheetFragment,
) : (Poi) -> Unit {
    override fun invoke(poi: Poi) {
        fragment.setFragmentResult("request_selected_poi", androidx.core.os.bundleOf(Pair("key_selected_poi", poi)))
        fragment.componentHelper.popBackStack()
    }
}
