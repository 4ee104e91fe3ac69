package nu.veldezo.event_core.feature.circuit_breaker

import helpers.AppStart
import helpers.messageBar
import helpers.StandIns
import helpers.onTop
import helpers.shown
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.splash.SplashActivity
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.lechampion.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** A server error shows a message; a second one soon after opens the circuit breaker dialog, which restarts the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class CircuitBreakerTest {
    /**
     * Event 101 chosen and its welcome seen, so the app starts straight on the timeline with no
     * overlay.
     */
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    /**
     * Kept so the zone is put back after the test, even when it fails.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun repeatedServerErrorsOpenTheDialogThatRestartsTheApp() {
        val main = AppStart.fromSplash()
        main.onTop<TimelineFragment>()
        app.servers.fail(503)
        // Back in the app, the timeline's event fails to load: a message
        AppStart.controller.pause().resume()
        AppStart.waitFor { main.messageBar()?.contains("503") == true }
        assertEquals("The server is busy. (503)", main.messageBar())

        // Again within half a minute: the dialog, counting down to the restart
        AppStart.controller.pause().resume()
        AppStart.waitFor { main.shown<CircuitBreakerDialogFragment>()?.view != null }
        val dialog = main.shown<CircuitBreakerDialogFragment>()!!
        AppStart.waitFor { dialog.binding.message.text.isNotEmpty() }
        assertTrue(dialog.binding.closeAppButton.text.isNotBlank())
        // The countdown starts at one minute; a second may pass before it is read, so either value
        // is accepted.
        assertTrue(dialog.binding.message.text.toString() in setOf("00:01:00", "00:00:59"))

        // The server recovers; a minute later (the timer reads the wall clock: its zone moves two hours on) the app starts again
        app.servers.fail(0)
        // Offset in ms / 1000 plus 7200 s: a zone at +1 h (3600 s) becomes +3 h (10800 s), so the
        // clock reads two hours later.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(zone.getOffset(System.currentTimeMillis()) / 1000 + 7200)))
        // Gives the timer a tick to read the moved clock and restart the app.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        assertTrue(main.isFinishing)
        // Back to the real zone before the restarted app runs.
        TimeZone.setDefault(zone)
        // The restart intent goes through the splash as a user's start does.
        val timeline = AppStart.fromSplash(restart).onTop<TimelineFragment>()
        AppStart.waitFor { timeline.timelineAdapter.currentList.any { it is ListUpdate } }
        assertTrue(timeline.timelineAdapter.currentList.any { it is ListUpdate })
    }
}
