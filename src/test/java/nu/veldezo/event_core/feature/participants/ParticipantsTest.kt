/*
 * Runs two flows on the participant finder of event 101. In one, the full list loads six
 * participants and a tap on the first row navigates to the participant detail sheet. In the other,
 * the search screen, opened from the finder's search view, narrows the results to one match for
 * "Anna" before the same tap. Both flows find the shown screen through currentFragment, which
 * looks inside each top-level fragment's child manager, where the navigation host places it.
 */
package nu.veldezo.event_core.feature.participants

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.fragments.ParticipantViewHolder2
import helpers.AppStart
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import helpers.StandIns

/** Finding participants of the selected event: the list of the event and a search by name, a tap opens the detail. */
@RunWith(RobolectricTestRunner::class)
class ParticipantsTest {
    @get:Rule val app = StandIns(event = 101L)

    @Test
    fun participantListOpensTheParticipantDetail() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.findParticipantsFragment)
        AppStart.waitFor { main.currentFragment() is FindParticipantsFragment }
        val find = main.currentFragment() as FindParticipantsFragment
        AppStart.waitFor { find.viewModel.participants.value?.isNotEmpty() == true }
        assertEquals(6, find.viewModel.participants.value!!.size)
        // Waiting for a ParticipantViewHolder2 at position 0 makes sure the clicked row is a bound
        // participant row.
        AppStart.waitFor { find.binding.recycler.findViewHolderForAdapterPosition(0) is ParticipantViewHolder2 }
        find.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Navigation to the sheet may land a frame later, so the test waits for the destination to
        // change before asserting which one it is.
        AppStart.waitFor { main.navController.currentDestination?.id != R.id.findParticipantsFragment }
        assertEquals(R.id.participantDetailBottomSheetFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun searchByNameFindsTheParticipant() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.findParticipantsFragment)
        AppStart.waitFor { main.currentFragment() is FindParticipantsFragment }
        // A zero-sized view could not be tapped on screen, so the size is checked before the click
        // that performClick simulates.
        assertTrue((main.currentFragment() as FindParticipantsFragment).binding.search.run { width > 0 && height > 0 })
        (main.currentFragment() as FindParticipantsFragment).binding.search.performClick()
        AppStart.waitFor { main.currentFragment() is SearchParticipantsFragment }
        val search = main.currentFragment() as SearchParticipantsFragment
        search.binding.searchBar.setText("Anna")
        // Typed text waits out the 500 ms debounce on the main looper's clock
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        AppStart.waitFor { search.viewModel.participants.value?.size == 1 && search.binding.recycler.findViewHolderForAdapterPosition(0) is ParticipantViewHolder2 }
        assertEquals("Anna", search.viewModel.participants.value!!.single().firstName)
        // At the top of the list there is no button back to the top
        assertEquals(false, search.binding.scrollToTopButton.isShown)
        search.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id != R.id.searchParticipantsFragment }
        assertEquals(R.id.participantDetailBottomSheetFragment, main.navController.currentDestination?.id)
    }

    /**
     * Returns the first non-null primary navigation fragment among the activity's top-level
     * fragments, or null when none has one yet.
     */
    private fun MainActivity.currentFragment(): Fragment? =
        supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.primaryNavigationFragment }
}
