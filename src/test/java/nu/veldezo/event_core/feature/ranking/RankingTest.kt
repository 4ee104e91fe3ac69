package nu.veldezo.event_core.feature.ranking

import nu.veldezo.event_core.feature.ranking.filter.ZalveZoFragment
import nu.veldezo.event_core.data.model.Participant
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

/** Rankings: the results of a race in order, narrowed by the filter screen. */
@RunWith(RobolectricTestRunner::class)
class RankingTest {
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
    fun rankingListsInOrderAndTheFilterNarrowsIt() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.ranking_list
        AppStart.waitFor { main.shown<RankingListFragment>()?.rankingViewModel?.participantList?.value?.filterIsInstance<Participant>()?.isNotEmpty() == true }
        val ranking = main.shown<RankingListFragment>()!!
        // The race under way, by overall position, the non-starter last
        assertEquals(listOf("Bram", "Anna", "Chris"), ranking.rankingViewModel.participantList.value!!.filterIsInstance<Participant>().map { it.firstName })
        ranking.binding.filterButton.performClick()
        AppStart.waitFor { main.shown<ZalveZoFragment>() != null }
        val filter = main.shown<ZalveZoFragment>()!!
        filter.viewModel.selections.value = mapOf("gender" to "female")
        filter.binding.buttonConfirm.performClick()
        AppStart.waitFor { main.shown<RankingListFragment>()?.rankingViewModel?.participantList?.value?.size == 1 }
        assertEquals(listOf("Anna"), main.shown<RankingListFragment>()!!.rankingViewModel.participantList.value!!.filterIsInstance<Participant>().map { it.firstName })
    }

    /** The screen of type [T] the navigation host shows (a page or a sheet). */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()
}
