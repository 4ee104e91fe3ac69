/*
 * Opens the program sheet through navigation, taps its first race and checks that the timetable
 * opens with that race's entries and a share button with text. It then inserts a made-up entry
 * between the two real ones to check that a middle row shows the breadcrumb lines both above and
 * below.
 */
package nu.veldezo.event_core.feature.timetable

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.screen.observers.TimetableViewHolder
import helpers.AppStart
import helpers.StandIns
import helpers.onTop
import nu.veldezo.event_core.feature.program.ProgramBottomSheetFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program sheet lists the event's races; a race opens its timetable with the race's schedule. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class TimetableTest {
    /**
     * welcomed = true is assumed to start the app past any first-run screens, so fromSplash lands
     * in the main view.
     */
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    @Test
    fun aRaceOfTheProgramShowsItsTimetable() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.action_global_programBottomSheetFragment)
        val program = main.onTop<ProgramBottomSheetFragment>()
        val races = program.requireView().findViewById<RecyclerView>(R.id.race_recycler)!!
        AppStart.waitFor { races.findViewHolderForAdapterPosition(0) != null }
        races.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Checked at once after the click, so the navigation must happen on the click itself.
        assertEquals(R.id.timetableFragment, main.navController.currentDestination?.id)

        val timetable = main.onTop<TimetableFragment>()
        AppStart.waitFor { timetable.adapter.currentList.isNotEmpty() }
        assertEquals(listOf("Start marathon", "Award ceremony"), timetable.adapter.currentList.map { it.title })
        assertTrue(timetable.binding.shareButton.text.isNotBlank())

        // A moment between two others joins the breadcrumb to both of them
        val (start, ceremony) = timetable.adapter.currentList
        // The inserted entry copies the start entry and moves it two hours later, which places it
        // between start and ceremony.
        timetable.adapter.submitList(listOf(start, start.copy(title = "Half marathon", time = start.time.plusHours(2)), ceremony))
        // Looks the holder up again on each call because submitList rebinds rows; null until row 1
        // is bound.
        fun middle() = (timetable.binding.recycler.findViewHolderForAdapterPosition(1) as TimetableViewHolder?)?.binding
        AppStart.waitFor { middle()?.title?.text?.toString() == "Half marathon" }
        val middle = middle()!!
        assertTrue(middle.breadcrumbTop.isVisible && middle.breadcrumbBottom.isVisible)
    }
}
