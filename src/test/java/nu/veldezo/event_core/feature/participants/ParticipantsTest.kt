package nu.veldezo.event_core.feature.participants

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.prefs.AppPreferences
import helpers.AppStart
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.lechampion.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServers

/** Finding participants of the selected event: the list, and a search by name that opens the detail. */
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
    fun searchByNameOpensTheParticipantDetail() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.findParticipantsFragment)
        AppStart.waitFor { main.currentFragment() is FindParticipantsFragment }
        val find = main.currentFragment() as FindParticipantsFragment
        AppStart.waitFor { find.viewModel.participants.value?.isNotEmpty() == true }
        find.binding.search.performClick()
        AppStart.waitFor { main.currentFragment() is SearchParticipantsFragment }
        val search = main.currentFragment() as SearchParticipantsFragment
        search.binding.searchBar.setText("Anna")
        AppStart.waitFor { search.viewModel.participants.value?.size == 1 }
        val anna = search.viewModel.participants.value!!.single() as Participant
        assertEquals("Anna", anna.firstName)
        search.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id != R.id.searchParticipantsFragment }
        assertEquals(R.id.participantDetailBottomSheetFragment, main.navController.currentDestination?.id)
    }

    private fun MainActivity.currentFragment(): Fragment? =
        supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.primaryNavigationFragment }
}
