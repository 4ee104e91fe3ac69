/*
 * Opens the explore tab of event 101 and checks that the header list shows the header texts from
 * the server and that the widget list shows its shortcuts, comparing the visible strings that the
 * shared texts helper collects.
 */
package nu.veldezo.event_core.feature.explore

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import helpers.AppStart
import helpers.StandIns
import helpers.onTop
import nu.veldezo.lechampion.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import helpers.texts

/** The event's home (the explore tab): its header from the server and its shortcuts. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    @Test
    fun exploreShowsTheHeaderAndShortcuts() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.explore
        val explore = main.onTop<ExploreFragment>()
        // The two lists load separately, so the wait needs one text from each before either is
        // asserted.
        AppStart.waitFor { "Explore the course" in texts(explore.binding.headerRecycler) && "Expo" in texts(explore.binding.widgetRecycler) }
        assertTrue(texts(explore.binding.headerRecycler).containsAll(listOf("Explore the course", "42 km along the water", "Open map")))
        assertTrue(texts(explore.binding.widgetRecycler).containsAll(listOf("Food & drinks", "Expo")))
    }
}
