package nu.veldezo.event_core.feature.splash

import app.event2.ThemeColors
import app.prefs.AppPreferences
import helpers.AppStart
import helpers.messageBar
import helpers.shown
import helpers.texts
import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import app.di2.AppComponent
import app.di2.HiltBaseApplication
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.Event
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import helpers.StandIns

/** The app started as a user starts it: the launcher hands on to MainActivity and its first screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val app = StandIns()

    @Test
    fun selectedEventOpensItsTimeline() {
        // Read at start as the event to open.
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        val navController = AppStart.fromSplash().navController
        // The timeline of the event, with its welcome overlay on top the first time
        assertEquals(R.id.imageOverlayFragment, navController.currentDestination?.id)
        assertEquals(R.id.timeline, navController.previousBackStackEntry?.destination?.id)
        // ThemeColors follows the opened event.
        assertEquals(101L, ThemeColors.currentEventId())
    }

    @Test
    fun selectedEventOpensFromItsStoredCopyWhenTheServerFails() {
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        // With its welcome already shown, no welcome overlay comes between the timeline and the
        // circuit breaker.
        AppPreferences.setWelcomeShown(listOf(101L))
        AppStart.fromSplash()
        // The first start stores the event. Closing everything makes the next start a fresh one.
        AppStart.closeAll()
        // The event was stored (Room) on the first start; now the server cannot give it
        app.servers.fail(503)
        val navController = AppStart.fromSplash().navController
        // Its timeline, under the message that the server keeps failing
        assertEquals(R.id.circuitBreakerDialogFragment, navController.currentDestination?.id)
        assertEquals(R.id.timeline, navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun anUnknownStoredEventOpensTheOverviewWithOneMessage() {
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 299L).commit()
        val main = AppStart.fromSplash()
        // The overview's own events arrive after the event's 404 and the settings sent on resume
        AppStart.waitFor { main.messageBar() != null && "Harbour City Marathon" in texts(main.window.decorView) }
        assertEquals(R.id.events_overview, main.navController.currentDestination?.id)
        assertEquals("Event not found. (404)", main.messageBar())
        // Only one error: a second within half a minute would open the circuit breaker
        assertEquals(null, main.shown<CircuitBreakerDialogFragment>())
    }

    @Test
    fun noSelectedEventOpensTheEventsOverview() {
        // The tests share one process: the event an earlier test chose may still be held at this start
        val component = (RuntimeEnvironment.getApplication() as HiltBaseApplication).generatedComponent() as AppComponent
        // Event 101 is parsed with the app's own Moshi adapter, as the app would parse it.
        ThemeColors.selectedEvent.value = component.moshi.get().adapter(Event::class.java).fromJson(app.call("GET", "/v1/events/101").toString())
        val main = AppStart.fromSplash()
        val tabs = main.binding.bottomNav.menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).title } }
        // Printed to make a failure easier to read.
        println("MainActivity shows ${main.navController.currentDestination?.label}, tabs $tabs")
        assertEquals(R.id.events_overview, main.navController.currentDestination?.id)
        // The notification settings without an event are stored through the event API, and no error message shows
        AppStart.waitFor { runBlocking { component.settingsDao.get().getAnonymousSettings(-1L) } != null }
        // snackbarState is lazy. Left uninitialised, no message was ever shown.
        assertFalse(main.snackbarState.isInitialized())
    }

    @Test
    fun noTextReadsAsItsResourceName() {
        val context = RuntimeEnvironment.getApplication()
        // Names that are the text itself, and Material's sample chip
        val phrases = setOf("chip_text", "back", "back_to_start", "cancel", "choose_from_gallery", "next", "sharePicture", "take_photo", "the_connection_is_unstable")
        val asNames = R.string::class.java.fields.map { it.name }.filter { name ->
            val words = name.replace(Regex("_|(?<=[a-z])(?=[A-Z])"), " ")
            name !in phrases && context.getString(R.string::class.java.getField(name).getInt(null)).equals(words, ignoreCase = true)
        }
        // An empty expected list makes a failure name the offending resources.
        assertEquals(emptyList<String>(), asNames)
    }
}
