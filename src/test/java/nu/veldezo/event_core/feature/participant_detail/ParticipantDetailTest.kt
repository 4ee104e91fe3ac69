/*
 * Opens the participant detail bottom sheet by participant id after a fresh app start and checks
 * which child fragment it hosts. A finished participant of event 101 gets the after-race fragment,
 * with splits and an overall tile. A started participant of event 102 gets the during-race
 * fragment. Loading is asynchronous, so each step polls with AppStart.waitFor instead of asserting
 * at once.
 */
package nu.veldezo.event_core.feature.participant_detail

import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import app.prefs.AppPreferences
import app.ActionGlobalParticipantDetailBottomSheetFragment
import helpers.AppStart
import helpers.StandIns
import helpers.shown
import helpers.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The participant detail: a finished participant shows the result with the splits of the race. */
@RunWith(RobolectricTestRunner::class)
class ParticipantDetailTest {
    /**
     * Event 101 is selected for every test here; the second test writes its own event id over it.
     */
    @get:Rule val app = StandIns(event = 101L)

    @Test
    fun finishedParticipantShowsTheSplits() {
        val main = AppStart.fromSplash()
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9004L))
        // A lambda rather than a value, so each poll looks up the sheet again; it yields null
        // until the sheet holds exactly one child of the after type.
        val after = { main.shown<ParticipantDetailBottomSheetFragment>()?.childFragmentManager?.fragments?.singleOrNull() as? ParticipantDetailAfterFragment }
        // Both checks are needed: the view exists before the splits adapter has any items.
        AppStart.waitFor { after()?.view != null && after()!!.binding.splits.adapter!!.itemCount > 0 }
        assertEquals("Dewi Visser", main.shown<ParticipantDetailBottomSheetFragment>()!!.binding.nameTextView.text.toString())
        // The 5 km and finish splits of the one sport
        assertEquals(listOf("5 km", "Finish"), after()!!.viewModel.rankings.value!!.single().splits.map { it.splitName })
        // Her overall tile: 2nd of the race's 3 participants
        val tiles = { texts(after()!!.binding.statsRecycler) }
        // The overall tile gets its own wait instead of relying on the splits wait above.
        AppStart.waitFor { tiles().any { it.endsWith("overall") } }
        // The tile texts are the failure message, so a failure shows what was rendered.
        assertTrue(tiles().toString(), tiles().containsAll(listOf("2", "of 3 overall")))
    }

    @Test
    fun startedTriathleteShowsTheStatsOfItsOneStage() {
        // Written before AppStart.fromSplash so the app opens event 102 rather than 101; commit
        // writes synchronously.
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 102L).commit()
        // runCatching lets the test continue if the call throws; participant 9101 has to be
        // started before the app loads.
        runCatching { app.call("POST", "/v1/events/102/participants/9101/start") } // answered with no body
        val main = AppStart.fromSplash()
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9101L))
        val during = { main.shown<ParticipantDetailBottomSheetFragment>()?.childFragmentManager?.fragments?.singleOrNull() as? ParticipantDetailDuringFragment }
        // Waits on the splits adapter, which the during fragment fills from the stages and race
        // state.
        AppStart.waitFor { during()?.view != null && during()!!.splitsAdapter.value.itemCount > 0 }
        // The stand-in gives one stats item, for the triathlon as a whole
        assertEquals(1, during()!!.splitsAdapter.value.itemCount)
    }
}
