/*
 * Drives the real MainActivity from the splash screen under Robolectric, with the StandIns rule
 * answering the app's server calls with fixed events. Each test acts through views, such as
 * clicks, typed text or bottom navigation. It then passes AppStart.waitFor a condition on the
 * shown fragment, its view model or the navigation destination before asserting, because loading
 * and navigation finish later than the action that starts them. The screen helper always takes the
 * last child of the navigation host, so a cast on it assumes the navigation has already arrived.
 */
package nu.veldezo.event_core.feature.events_overview

import android.view.View
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import androidx.recyclerview.widget.RecyclerView
import helpers.onTop
import java.time.LocalDate
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import androidx.fragment.app.Fragment
import java.util.concurrent.TimeUnit
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.lechampion.R
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import android.view.ViewGroup
import android.widget.TextView
import helpers.AppStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import helpers.StandIns
import helpers.click
import helpers.texts

/** Finding events: the overview, search, filter and map, saved events and an event's detail. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule val app = StandIns()

    /** The screen the navigation host shows. */
    private fun MainActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.event_nav_host)!!.childFragmentManager.fragments.last()

    @Test
    fun overviewListsTheServersEvents() {
        val main = AppStart.fromSplash()
        // The overview fills in after its load, so the texts are read only once the marathon's
        // title is there.
        AppStart.waitFor { "Harbour City Marathon" in texts(main.screen().requireView()) }
        val shown = texts(main.screen().requireView())
        assertTrue(shown.toString(), "Harbour City Marathon" in shown && "Running events" in shown)
    }

    @Test
    fun searchNarrowsTheEvents() {
        val main = AppStart.fromSplash()
        (main.screen() as EventsOverviewFragment).binding.searchBarInput.performClick()
        // The search bar only navigates; the search screen is taken from the host after the
        // destination has changed.
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.searchEventsFragment }
        val search = main.screen() as SearchEventsFragment
        search.binding.searchBarInput.setText("lakeside")
        AppStart.waitFor {
            // Each pass advances the main looper by 300 ms, so work posted with a delay after
            // typing gets to run.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            texts(search.binding.recycler).let { "Lakeside Triathlon" in it && "Harbour City Marathon" !in it }
        }
        // Only event 102 matches "lakeside"; the marathon must be gone from the list as well as
        // the triathlon shown.
        assertEquals(listOf(102L), search.viewModel.events.value?.map { it.id })
    }

    @Test
    fun anOpenedEventShowsItsRacesLinksAndRunnersAndSavedItIsListed() {
        val main = AppStart.fromSplash()
        AppStart.waitFor { "Harbour City Marathon" in texts(main.screen().requireView()) }
        click(main.screen().requireView(), "Harbour City Marathon")
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.eventDetailBottomSheetFragment }
        val detail = main.screen() as EventDetailBottomSheetFragment
        val shown = listOf("Harbour City Marathon", "Marathon", "10 km")
        // The register button's visibility is part of the wait, because the texts can appear
        // before the link fields are bound.
        AppStart.waitFor { texts(detail.requireView()).containsAll(shown) && detail.binding.registerButton.visibility == View.VISIBLE }
        assertTrue(texts(detail.requireView()).toString(), texts(detail.requireView()).containsAll(shown))
        // The detail's fields from the server: its website and register link, and its two runners on the course
        assertEquals(View.VISIBLE, detail.binding.websiteButton.visibility)
        assertTrue(detail.binding.websiteButton.text.isNotBlank() && detail.binding.registerButton.text.isNotBlank())
        assertEquals("2", detail.binding.footerParticipantsAmount.text.toString())
        detail.binding.favoriteIcon.performClick()
        // Switching the bottom navigation tab shows the saved list, which must now hold the event
        // starred on the detail.
        main.binding.bottomNav.selectedItemId = R.id.saved_events
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.saved_events && "Harbour City Marathon" in texts(main.screen().requireView()) }
        assertTrue("Harbour City Marathon" in texts(main.screen().requireView()))
    }

    @Test
    fun aSportFiltersTheMapsEvents() {
        val main = AppStart.fromSplash()
        AppStart.waitFor { "Cycling events" in texts(main.screen().requireView()) }
        click(main.screen().requireView(), "Cycling events")
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.eventsFilterMapFragment }
        val map = main.screen() as EventsFilterMapFragment
        // The preset is stored as the map's filter; once that filter's list has come too, it is still the sport's
        AppStart.waitFor { map.viewModel.filterState.value == map.viewModel.initialPreset && map.viewModel.visibleResults.value?.map { it.id }?.toSet() == setOf(102L, 103L) }
        assertEquals(setOf(102L, 103L), map.viewModel.visibleResults.value?.map { it.id }?.toSet())
        assertEquals(map.viewModel.initialPreset, map.viewModel.filterState.value)
        assertTrue("Autumn Classic Ride" in texts(map.binding.filterBottomSheet.root))
    }

    @Test
    fun theTodayPresetListsOnlyTodaysEvents() {
        val main = AppStart.fromSplash()
        // The header is read from resources, so the test does not depend on the language of the
        // text.
        val today = main.getString(R.string.events_overview_header_today)
        AppStart.waitFor { today in texts(main.screen().requireView()) }
        click(main.screen().requireView(), today)
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.eventsFilterMapFragment }
        val map = main.screen() as EventsFilterMapFragment
        // Today's event, not the one that starts in two weeks
        AppStart.waitFor { map.viewModel.filterState.value == map.viewModel.initialPreset && map.viewModel.visibleResults.value?.map { it.id } == listOf(101L) }
        assertEquals(listOf(101L), map.viewModel.visibleResults.value?.map { it.id })
        assertEquals(map.viewModel.initialPreset, map.viewModel.filterState.value)
    }

    @Test
    fun aDateRangeWithoutEventsShowsNone() {
        val main = AppStart.fromSplash()
        AppStart.waitFor { "Cycling events" in texts(main.screen().requireView()) }
        click(main.screen().requireView(), "Cycling events")
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.eventsFilterMapFragment }
        val map = main.screen() as EventsFilterMapFragment
        map.binding.filterButton.performClick()
        val sheet = main.onTop<EventFilterBottomSheetFragment>()
        AppStart.waitFor { sheet.requireView().findViewById<View>(R.id.date_header) != null }
        sheet.requireView().findViewById<View>(R.id.date_header)!!.performClick()
        // The quarter two on from today's holds none of the events (a month ago, today, in two weeks)
        val quarter = ((LocalDate.now().monthValue - 1) / 3 + 2) % 4
        // The expanded row is bound anew, so its presets are looked up once shown
        fun preset() = sheet.requireView().findViewById<RecyclerView>(R.id.date_range_recycler_view)!!.findViewHolderForAdapterPosition(quarter)
        AppStart.waitFor { preset()?.itemView?.isShown == true }
        preset()!!.itemView.performClick()
        // Reset asks first, then clears the range; the range is picked again
        sheet.binding.reset.performClick()
        // Before the dialog is confirmed the filter is still active, so tapping reset alone
        // changes nothing.
        assertTrue(sheet.viewModel.filterResults.value!!.isActive)
        // The latest dialog is the reset confirmation; its positive view clears the range.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.positive_text_view)!!.performClick()
        assertFalse(sheet.viewModel.filterResults.value!!.isActive)
        AppStart.waitFor { preset()?.itemView?.isShown == true }
        preset()!!.itemView.performClick()
        sheet.binding.confirmButton.performClick()
        val none = main.getString(R.string.title_zero_events)
        // Identity with the map fragment shows the sheet is closed and the map is on top again.
        AppStart.waitFor { main.screen() === map && map.binding.filterBottomSheet.eventsAmount.text == none }
        assertEquals(none, map.binding.filterBottomSheet.eventsAmount.text)
        // The empty-state text and an empty result list must agree.
        assertEquals(emptyList<Long>(), map.viewModel.visibleResults.value?.map { it.id })
    }
}
