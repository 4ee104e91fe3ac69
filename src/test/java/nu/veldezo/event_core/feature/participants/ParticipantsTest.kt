package nu.veldezo.event_core.feature.participants

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.prefs.AppPreferences
import helpers.AppStart
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.lechampion.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServers

/** Finding participants of the selected event: the list of the event, a tap opens the detail. */
@RunWith(RobolectricTestRunner::class)
class ParticipantsTest {
    private lateinit var servers: StubServers

    @Before
    fun startServers() {
        servers = StubServers.start()
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
    }

    @After
    fun stopServers() {
        servers.stop()
    }

    @Test
    fun participantListOpensTheParticipantDetail() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.findParticipantsFragment)
        AppStart.waitFor { main.currentFragment() is FindParticipantsFragment }
        val find = main.currentFragment() as FindParticipantsFragment
        AppStart.waitFor { find.viewModel.participants.value?.isNotEmpty() == true }
        assertEquals(6, find.viewModel.participants.value!!.size)
        find.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id != R.id.findParticipantsFragment }
        assertEquals(R.id.participantDetailBottomSheetFragment, main.navController.currentDestination?.id)
    }

    private fun MainActivity.currentFragment(): Fragment? =
        supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.primaryNavigationFragment }
}
