package nu.veldezo.event_core.feature.participant_detail

import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import app.ActionGlobalParticipantDetailBottomSheetFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.prefs.AppPreferences
import helpers.AppStart
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.lechampion.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServers

/** The participant detail: a finished participant shows the result with the splits of each sport. */
@RunWith(RobolectricTestRunner::class)
class ParticipantDetailTest {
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
    fun finishedParticipantShowsTheSplits() {
        val main = AppStart.fromSplash()
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9004L))
        val after = { main.shown<ParticipantDetailBottomSheetFragment>()?.childFragmentManager?.fragments?.singleOrNull() as? ParticipantDetailAfterFragment }
        AppStart.waitFor { after()?.view != null && after()!!.binding.splits.adapter!!.itemCount > 0 }
        assertEquals("Dewi Visser", main.shown<ParticipantDetailBottomSheetFragment>()!!.binding.nameTextView.text.toString())
        // The 5 km and finish splits of the one sport
        assertEquals(listOf("5 km", "Finish"), after()!!.viewModel.rankings.value!!.single().splits.map { it.splitName })
    }

    /** The screen of type [T] the navigation host shows (a page or a sheet). */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()
}
