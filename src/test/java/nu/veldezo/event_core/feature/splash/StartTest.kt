package nu.veldezo.event_core.feature.splash

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.lechampion.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.StubServers

/** The app started as a user starts it: the launcher hands on to MainActivity and its first screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var servers: StubServers

    @Before
    fun startServers() {
        servers = StubServers.start()
    }

    @After
    fun stopServers() {
        servers.stop()
    }

    private fun startFromSplash(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        val destination = main.navController.currentDestination
        val tabs = main.binding.bottomNav.menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).title } }
        println("MainActivity shows ${destination?.displayName} ${destination?.label ?: ""}, tabs $tabs")
        return main
    }

    @Test
    fun selectedEventOpensItsTimeline() {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("event", Context.MODE_PRIVATE)
            .edit().putLong("selected_event_id", 101L).commit()
        assertEquals(R.id.timeline, startFromSplash().navController.currentDestination?.id)
    }

    @Test
    fun noSelectedEventOpensTheEventsOverview() {
        assertEquals(R.id.events_overview, startFromSplash().navController.currentDestination?.id)
    }
}
