/*
 * Drives the real app from its splash screen to the settings list. It finds the "About this
 * version" row by its text, clicks it and checks that the sheet it opens shows the version text
 * formatted from BuildConfig.VERSION_NAME.
 */
package nu.veldezo.event_core.feature.about

import android.view.View
import android.widget.TextView
import helpers.AppStart
import helpers.StandIns
import helpers.onTop
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** "About this version" in the settings opens the app's version and build. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // room for the whole settings list
class AboutTest {
    /**
     * The rule's defaults start the app with no event chosen.
     */
    @get:Rule val app = StandIns()

    @Test
    fun aboutShowsTheVersion() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.settingsFragment)
        val settings = main.onTop<SettingsFragment>().requireView()
        val about = main.getString(R.string.settings_about_this_version)
        // The settings list is debounced by 200 ms
        AppStart.waitFor { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); arrayListOf<View>().also { settings.findViewsWithText(it, about, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        var row = arrayListOf<View>().also { settings.findViewsWithText(it, about, View.FIND_VIEWS_WITH_TEXT) }.first()
        // findViewsWithText returns the TextView itself, which need not be clickable; the loop
        // climbs to the first clickable ancestor, the row that handles the tap.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val sheet = main.onTop<AboutBottomSheetFragment>().requireView()
        // The expected text is built from the same resource and version name, so the check holds
        // for any version number.
        assertEquals(main.getString(R.string.about_version, config.BuildConfig.VERSION_NAME),
            sheet.findViewById<TextView>(R.id.version)!!.text.toString())
    }
}
