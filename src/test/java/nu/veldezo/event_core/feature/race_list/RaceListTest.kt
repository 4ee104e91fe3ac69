/*
 * Starts the app from the splash screen, switches to the tracking tab and dismisses the intro
 * overlay, then opens the race select sheet from the map's own navigation. It checks the sheet's
 * race names and marked race, picks the second race and reads the race detail sheet's distance.
 * Each step first waits with AppStart.waitFor until the loaded data or bound view holder it acts
 * on exists.
 */
package nu.veldezo.event_core.feature.race_list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import helpers.AppStart
import helpers.StandIns
import helpers.onTop
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The event's races: the tracking map's race list picks a race, whose detail then opens. */
@RunWith(RobolectricTestRunner::class)
class RaceListTest {
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    @Test
    fun theRaceListPicksARaceWhoseDetailOpens() {
        val main = AppStart.fromSplash()
        // Setting selectedItemId on the bottom navigation acts as a tap on the tracking tab.
        main.binding.bottomNav.selectedItemId = R.id.tracking
        // The tracking intro shows on the first visit; its button closes it
        main.onTop<ImageOverlayFragment>().requireView().findViewById<View>(R.id.button)!!.performClick()
        val map = main.onTop<TrackingMapFragment>()
        // The race sheet opens only after the map's races have loaded, so the sheet's marked race
        // can be compared with the map's.
        AppStart.waitFor { map.viewModel.races.value != null }
        map.binding.trackingNav.selectedItemId = R.id.race_select
        val list = main.onTop<RaceListBottomSheetFragment>()
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        // Waiting for the holder at position 1 means both rows are bound, and the click below
        // needs that holder to exist.
        AppStart.waitFor { recycler.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("Marathon", "10 km"), list.adapter.currentList.map { it.name })
        // The map's race is the one marked
        assertEquals(map.viewModel.races.value!!.raceId, list.adapter.selectedRaceId)
        // Position 1 is "10 km" by the list asserted above; the wait expects the navigation to
        // come back to the tracking map.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.tracking_map }

        map.binding.trackingNav.selectedItemId = R.id.race_detail
        val detail = main.onTop<RaceDetailBottomSheetFragment>()
        AppStart.waitFor { detail.binding.distanceText.text.isNotEmpty() }
        // 10 km divided by 1.609 km per mile is 6.21, so the detail shows the picked 10 km race's
        // distance in miles.
        assertEquals("6.21 mi", detail.binding.distanceText.text.toString())
    }
}
