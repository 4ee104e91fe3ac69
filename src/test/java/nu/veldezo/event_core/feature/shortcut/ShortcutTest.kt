package nu.veldezo.event_core.feature.shortcut

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.prefs.AppPreferences
import helpers.AppStart
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.lechampion.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServers

/** The event's shortcuts: "see all" on the timeline lists them, a shortcut opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // room for the list below the timeline's header
class ShortcutTest {
    private lateinit var servers: StubServers

    @Before
    fun startServers() {
        servers = StubServers.start()
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        AppPreferences.setWelcomeShown(listOf(101L))
    }

    @After
    fun stopServers() {
        servers.stop()
    }

    /** The screen on top once navigation has run. */
    private inline fun <reified T : Fragment> MainActivity.shown(): T {
        val host = supportFragmentManager.findFragmentById(R.id.event_nav_host)!!
        AppStart.waitFor { host.childFragmentManager.fragments.lastOrNull() is T }
        return host.childFragmentManager.fragments.last() as T
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun shortcutListOpensAShortcut() {
        val main = AppStart.fromSplash()
        val timeline = main.shown<TimelineFragment>()
        AppStart.waitFor { timeline.timelineAdapter.currentList.firstOrNull() == UpdateHeaderType.INFO }
        AppStart.waitFor { timeline.binding.recycler.findViewHolderForAdapterPosition(0) != null }
        // "See all" of the info header
        timeline.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.button)!!.performClick()
        assertEquals(R.id.shortcutListFragment, main.navController.currentDestination?.id)

        val list = main.shown<ShortcutListFragment>()
        AppStart.waitFor { list.adapter.currentList.isNotEmpty() }
        assertEquals(listOf("Food & drinks", "Expo"), list.adapter.currentList.map { it.title })
        val recycler = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)!!
        AppStart.waitFor { recycler.findViewHolderForAdapterPosition(1) != null }
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(R.id.shortcutDetailBottomSheetFragment, main.navController.currentDestination?.id)

        val detail = main.shown<ShortcutDetailBottomSheetFragment>()
        AppStart.waitFor { detail.view?.findViewById<TextView>(R.id.text)?.text?.isNotEmpty() == true }
        assertEquals("Expo", detail.binding.title.text.toString())
        assertEquals("Open from 06:00 at the cruise terminal.", detail.text(R.id.text))
        assertEquals("Directions", detail.binding.actionButton.text.toString())
    }
}
