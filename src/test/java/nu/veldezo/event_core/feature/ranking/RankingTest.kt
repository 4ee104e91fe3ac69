package nu.veldezo.event_core.feature.ranking

import android.view.View
import nu.veldezo.event_core.feature.ranking.filter.ZalveZoFragment
import nu.veldezo.event_core.data.model.Participant
import helpers.AppStart
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.junit.Rule
import helpers.StandIns
import helpers.onTop
import helpers.shown

/** Rankings: the results of a race in order, narrowed by the filter screen. */
@RunWith(RobolectricTestRunner::class)
class RankingTest {
    @get:Rule val app = StandIns(event = 101L)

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
        AppStart.waitFor { main.shown<RankingListFragment>()?.rankingViewModel?.participantList?.value?.filterIsInstance<Participant>()?.size == 1 }
        assertEquals(listOf("Anna"), main.shown<RankingListFragment>()!!.rankingViewModel.participantList.value!!.filterIsInstance<Participant>().map { it.firstName })
    }

    @Test
    fun searchAsksTheServerForEachQuery() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.ranking_list
        AppStart.waitFor { main.shown<RankingListFragment>()?.rankingViewModel?.participantList?.value?.filterIsInstance<Participant>()?.isNotEmpty() == true }
        main.shown<RankingListFragment>()!!.binding.searchButton.performClick()
        val search = main.onTop<SearchRankingFragment>()
        AppStart.waitFor { search.viewModel.results.value?.size == 3 }
        search.binding.searchBar.setText("ann")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) // the search waits for more typing
        AppStart.waitFor { search.viewModel.results.value?.map { it.firstName } == listOf("Anna") }
        // A later query is not narrowed by the earlier one; the start number is searched too
        search.binding.searchBar.setText("103")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        AppStart.waitFor { search.viewModel.results.value?.map { it.firstName } == listOf("Chris") }
        assertEquals(listOf("Chris"), search.viewModel.results.value!!.map { it.firstName })
        search.binding.searchBar.setText("")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        AppStart.waitFor { search.viewModel.results.value?.size == 3 }
        assertEquals(listOf("Bram", "Anna", "Chris"), search.viewModel.results.value!!.map { it.firstName })
    }

    @Test
    fun infoSheetOpensFromTheRankingAndCloses() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.ranking_list
        AppStart.waitFor { main.shown<RankingListFragment>()?.view != null }
        main.shown<RankingListFragment>()!!.binding.infoButton.performClick()
        AppStart.waitFor { main.shown<RankingInfoBottomSheetFragment>()?.view != null }
        main.shown<RankingInfoBottomSheetFragment>()!!.requireView().findViewById<View>(R.id.confirmation_button)!!.performClick()
        AppStart.waitFor { main.shown<RankingInfoBottomSheetFragment>() == null }
        assertEquals(R.id.ranking_list, main.navController.currentDestination?.id)
    }
}
