/*
 * Drives the ranking tab under Robolectric through real views, clicks and touch events, starting
 * each test at the splash screen and switching the bottom navigation to the ranking list. Every
 * step that needs loading or rebinding is followed by AppStart.waitFor on a condition, so asserts
 * only read fragments, view models and recycler rows that exist. The tests cover list order and
 * filtering, keeping an unconfirmed filter pick across recreation, server search and the info
 * sheet.
 */
package nu.veldezo.event_core.feature.ranking

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.auth2.AuthTokenStore
import filter.RangeFilterViewHolder
import filter.TextOptionFilterViewHolder
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.junit.Rule
import helpers.StandIns
import helpers.onTop
import helpers.shown

/** Rankings: the results of a race in order, narrowed by the filter screen. */
@RunWith(RobolectricTestRunner::class)
class RankingTest {
    @get:Rule val app = StandIns(event = 101L)

    @Test
    @Config(qualifiers = "h1000dp") // room for the filter screen's four rows
    fun rankingListsInOrderAndTheFilterNarrowsIt() {
        // Sent before the app starts, so the follow already exists when the ranking loads and the
        // favourites toggle has someone to keep.
        app.call("POST", "/v1/events/101/following/9002/follow", AuthTokenStore.getUniqueIdentifier(), "{}") // Bram, followed earlier
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.ranking_list
        // Re-reads on every call; any missing link in the chain yields null, and entries that are
        // not Participant are dropped before taking names.
        val names = { main.shown<RankingListFragment>()?.rankingViewModel?.participantList?.value?.filterIsInstance<Participant>()?.map { it.firstName } }
        AppStart.waitFor { names()?.isNotEmpty() == true }
        // The race under way, by overall position, the non-starter last
        assertEquals(listOf("Bram", "Anna", "Chris"), names())
        // On the filter screen, after its reset: women; ages from 37 (Bram is 29, Anna 34, Chris 41); favourites
        val choices = listOf<(RecyclerView) -> Unit>(
            { (it.findViewHolderForAdapterPosition(1) as TextOptionFilterViewHolder).binding.editText.performClick()
                ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0) },
            { val slider = (it.findViewHolderForAdapterPosition(2) as RangeFilterViewHolder).binding.divider
                // Maps age 37 linearly onto the track, taking 7 and 110 as its ends: (37 - 7) /
                // (110 - 7) = 30 / 103, about 29% of the track width past the side padding.
                val x = slider.trackSidePadding + slider.trackWidth * (37f - 7f) / (110f - 7f)
                // A down and an up at the same x act as one tap at that spot; the y of 10 only has
                // to fall on the slider.
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action -> slider.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0)) } },
            { it.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.toggle)!!.performClick() },
        )
        // Each choice is paired with the one name that should remain after it, and each pass
        // starts from a reset, so the choices never stack.
        for ((choose, expected) in choices.zip(listOf("Anna", "Chris", "Bram"))) {
            // Checks the button was laid out with a real size, not just that it exists; the tall
            // screen from the config keeps it on screen.
            assertTrue(main.shown<RankingListFragment>()!!.binding.filterButton.run { width > 0 && height > 0 })
            main.shown<RankingListFragment>()!!.binding.filterButton.performClick()
            // Row 3 is the last row the choices touch, so waiting for it means all three rows are
            // bound.
            AppStart.waitFor { main.shown<RankingFilterFragment>()?.binding?.recycler?.findViewHolderForAdapterPosition(3) != null }
            val filter = main.shown<RankingFilterFragment>()!!
            filter.binding.reset.performClick()
            // Waits until the reset has cleared every value and the rows are rebound; a choice
            // made earlier could be undone by the reset's late rebinding.
            AppStart.waitFor { filter.adapter.currentList.all { it.filterValue == null } && filter.binding.recycler.findViewHolderForAdapterPosition(3) != null }
            choose(filter.binding.recycler)
            filter.binding.buttonConfirm.performClick()
            // The list reloads after confirming, so the assert only runs once the names have
            // changed.
            AppStart.waitFor { names() == listOf(expected) }
            assertEquals(listOf(expected), names())
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun aPickNotYetConfirmedOutlastsTurningTheScreen() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.ranking_list
        AppStart.waitFor { main.shown<RankingListFragment>()?.view != null }
        main.shown<RankingListFragment>()!!.binding.filterButton.performClick()
        AppStart.waitFor { main.shown<RankingFilterFragment>()?.binding?.recycler?.findViewHolderForAdapterPosition(3) != null }
        // Row 3 is the favourites toggle; the pick stays in the view model and is never confirmed.
        main.shown<RankingFilterFragment>()!!.binding.recycler.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.toggle)!!.performClick()
        val picked = main.shown<RankingFilterFragment>()!!.viewModel.selections.value
        // Recreating the activity stands for turning the device; the filter fragment comes back on
        // top of the new activity.
        val turned = AppStart.controller.recreate().get()
        AppStart.waitFor { turned.shown<RankingFilterFragment>()?.adapter?.currentList?.isNotEmpty() == true }
        // Gives any reload of the stored filter time to run and overwrite the pick; without this
        // the assert could pass before such a reload lands.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } // the stored filter's reload, had it been asked for
        assertEquals(picked, turned.shown<RankingFilterFragment>()!!.viewModel.selections.value)
    }

    @Test
    fun searchAsksTheServerForEachQuery() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.ranking_list
        AppStart.waitFor { main.shown<RankingListFragment>()?.rankingViewModel?.participantList?.value?.filterIsInstance<Participant>()?.isNotEmpty() == true }
        assertTrue(main.shown<RankingListFragment>()!!.binding.searchButton.run { width > 0 && height > 0 })
        main.shown<RankingListFragment>()!!.binding.searchButton.performClick()
        val search = main.onTop<SearchRankingFragment>()
        // An empty query returns all three participants, which shows the screen has loaded.
        AppStart.waitFor { search.viewModel.results.value?.size == 3 }
        search.binding.searchBar.setText("ann")
        // Moves the clock 500 ms so the delayed search fires for "ann".
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) // the search waits for more typing
        AppStart.waitFor { search.viewModel.results.value?.map { it.firstName } == listOf("Anna") }
        // A later query is not narrowed by the earlier one; the start number is searched too
        search.binding.searchBar.setText("103")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        AppStart.waitFor { search.viewModel.results.value?.map { it.firstName } == listOf("Chris") }
        assertEquals(listOf("Chris"), search.viewModel.results.value!!.map { it.firstName })
        search.binding.searchBar.setText("")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // Clearing the query asks the server again and brings back everyone in ranking order.
        AppStart.waitFor { search.viewModel.results.value?.size == 3 }
        assertEquals(listOf("Bram", "Anna", "Chris"), search.viewModel.results.value!!.map { it.firstName })
    }

    @Test
    fun infoSheetOpensFromTheRankingAndCloses() {
        val main = AppStart.fromSplash()
        main.binding.bottomNav.selectedItemId = R.id.ranking_list
        AppStart.waitFor { main.shown<RankingListFragment>()?.view != null }
        assertTrue(main.shown<RankingListFragment>()!!.binding.infoButton.run { width > 0 && height > 0 })
        main.shown<RankingListFragment>()!!.binding.infoButton.performClick()
        AppStart.waitFor { main.shown<RankingInfoBottomSheetFragment>()?.view != null }
        main.shown<RankingInfoBottomSheetFragment>()!!.requireView().findViewById<View>(R.id.confirmation_button)!!.performClick()
        // The sheet is gone once the confirmation button dismisses it, and the ranking list
        // remains the current destination.
        AppStart.waitFor { main.shown<RankingInfoBottomSheetFragment>() == null }
        assertEquals(R.id.ranking_list, main.navController.currentDestination?.id)
    }
}
