/*
 * Starts event 101 without the welcomed flag, so the app's first destination is the image overlay.
 * The test reads the overlay's title and subtitle and clicks its button. It then checks that
 * navigation moves on to the timeline and that the event's id is stored in
 * AppPreferences.welcomeShownIds.
 */
package nu.veldezo.event_core.feature.image_overlay

import android.widget.TextView
import app.prefs.AppPreferences
import helpers.AppStart
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import helpers.StandIns

/** The first visit of an event's timeline shows the event's welcome; its button closes it. */
@RunWith(RobolectricTestRunner::class)
class ImageOverlayTest {
    @get:Rule val app = StandIns(event = 101L)

    @Test
    fun welcomeShowsOnceAndCloses() {
        val main = AppStart.fromSplash()
        assertEquals(R.id.imageOverlayFragment, main.navController.currentDestination?.id)
        // The overlay lives in the event navigation host's child fragment manager; its primary
        // navigation fragment is the one shown there now.
        val overlay = main.supportFragmentManager.findFragmentById(R.id.event_nav_host)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        AppStart.waitFor { overlay.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        assertEquals("Welcome runners", overlay.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("Follow every runner live.", overlay.findViewById<TextView>(R.id.subtitle)!!.text.toString())

        assertTrue(overlay.findViewById<TextView>(R.id.button)!!.text.isNotBlank())
        overlay.findViewById<android.view.View>(R.id.button)!!.performClick()
        assertEquals(R.id.timeline, main.navController.currentDestination?.id)
        // The id is recorded once, as a one-element list.
        assertEquals(listOf(101L), AppPreferences.welcomeShownIds)
    }
}
