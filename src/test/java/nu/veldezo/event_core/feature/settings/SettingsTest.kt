package nu.veldezo.event_core.feature.settings

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import helpers.AppStart
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.DistanceFormatter
import org.junit.Rule
import helpers.StandIns

/** The settings screens: units. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val app = StandIns()

    @Test
    fun choosingKilometresShowsDistancesInKilometres() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.settingsFragment)
        main.navController.navigate(R.id.action_settingsFragment_to_settingsUnitsFragment)
        AppStart.waitFor { main.findViewById<View>(R.id.check) != null }
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        val rows = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        fun row(name: String) = arrayListOf<View>().also { rows.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.first().parent as View
        // Robolectric's locale is en-US, so distances start in miles
        val kilometres = main.getString(R.string.settings_unit_distance_kilometers)
        assertEquals("26.2 mi", DistanceFormatter.formatDistance(42195.0, main, true))
        row(kilometres).performClick()
        AppStart.waitFor { row(kilometres).findViewById<View>(R.id.check)!!.isShown }
        assertEquals("42.2 km", DistanceFormatter.formatDistance(42195.0, main, true))
    }
}
