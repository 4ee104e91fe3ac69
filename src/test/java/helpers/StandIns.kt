package helpers

import app.prefs.AppPreferences
import org.junit.rules.ExternalResource
import stubs.StubServers

/**
 * The stand-in servers around one test, with the event the user chose before the app starts ([event];
 * none opens the events overview) and, with [welcomed], that event's welcome overlay already seen.
 */
class StandIns(private val event: Long? = null, private val welcomed: Boolean = false) : ExternalResource() {
    lateinit var servers: StubServers

    override fun before() {
        servers = StubServers.start()
        if (event != null) AppPreferences.defaultPreferences.edit().putLong("selected_event_id", event).commit()
        if (welcomed) AppPreferences.setWelcomeShown(listOf(event!!))
    }

    override fun after() {
        AppStart.closeAll()
        servers.stop()
    }
}
