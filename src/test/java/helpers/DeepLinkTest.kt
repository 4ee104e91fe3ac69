package helpers

import android.content.Intent
import android.net.Uri
import app.event2.ThemeColors
import nu.veldezo.lechampion.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServers

/** A shared deep link opens the app on its event. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private lateinit var servers: StubServers

    @Before
    fun startServers() {
        servers = StubServers.start()
    }

    @After
    fun stopServers() {
        servers.stop()
    }

    @Test
    fun deepLinkOpensItsEvent() {
        val link = Uri.parse("https://lechampion.example/tracx/event?event_id=102")
        val main = AppStart.fromSplash(Intent(Intent.ACTION_VIEW, link))
        // The event's timeline (under its welcome overlay the first time)
        val onTimeline = { runCatching { main.navController.getBackStackEntry(R.id.timeline) }.isSuccess }
        AppStart.waitFor(onTimeline)
        assertEquals(true, onTimeline())
        assertEquals(102L, ThemeColors.currentEventId())
    }
}
