/*
 * Starts the app from splash with the rule's defaults and navigates from the events overview to
 * the country list. It taps the Europe continent, found by its localized name, and passes once a
 * view with the id eventsAmount appears, taken as the continent's countries being listed.
 */
package nu.veldezo.event_core.feature.country_list

import android.view.View
import helpers.AppStart
import nu.veldezo.lechampion.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import helpers.StandIns

/** The country list from the events overview: a continent opens on its countries with their events. */
@RunWith(RobolectricTestRunner::class)
class CountryListTest {
    @get:Rule val app = StandIns()

    @Test
    fun openingEuropeListsItsCountries() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.action_events_overview_to_countryListFragment)
        // The list's rows arrive asynchronously; waiting for any child keeps the text search below
        // from running on an empty screen.
        AppStart.waitFor { main.findViewById<View>(R.id.recycler)?.let { (it as android.view.ViewGroup).childCount > 0 } == true }
        val europe = main.getString(nu.veldezo.event_core.data.model.Continent.EUROPE.nameRes)
        val found = arrayListOf<View>()
        // The search covers the whole window, and first() throws if the continent's name is not
        // among the drawn views.
        main.window.decorView.findViewsWithText(found, europe, View.FIND_VIEWS_WITH_TEXT)
        found.first().performClick()
        AppStart.waitFor { main.findViewById<View>(R.id.eventsAmount) != null }
        assertTrue(main.findViewById<View>(R.id.eventsAmount) != null)
    }
}
