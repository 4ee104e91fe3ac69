/*
 * Opens participant 9201's detail sheet in event 103 without signing in, waits for its
 * after-finish child fragment to wire the gun time "more" button, and taps it. The create profile
 * sheet that opens must offer the create profile action, whose button leads to the profile
 * destination.
 */
package nu.veldezo.event_core.feature.selfie_create_profile

import app.ActionGlobalParticipantDetailBottomSheetFragment
import helpers.AppStart
import helpers.StandIns
import helpers.shown
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The create profile sheet, which an event with the juichmoment overlay opens for a result that is not the user's own. */
@RunWith(RobolectricTestRunner::class)
class SelfieCreateProfileTest {
    @get:Rule val app = StandIns(event = 103L)

    @Test
    fun anAnonymousUserIsAskedToCreateAProfile() {
        val main = AppStart.fromSplash()
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9201L))
        // singleOrNull gives null while the sheet holds zero or several children, so the lambda is
        // polled until exactly one child exists and it is the after fragment.
        val after = { main.shown<ParticipantDetailBottomSheetFragment>()?.childFragmentManager?.fragments?.singleOrNull() as? ParticipantDetailAfterFragment }
        // The wait is on the click listener, not only the view, so the click below is not made
        // before the button reacts to it.
        AppStart.waitFor { after()?.view?.let { after()!!.binding.participantGunTimeMore.hasOnClickListeners() } == true }
        after()!!.binding.participantGunTimeMore.performClick()
        AppStart.waitFor { main.shown<SelfieCreateProfileBottomSheetFragment>()?.view != null }
        val sheet = main.shown<SelfieCreateProfileBottomSheetFragment>()!!
        assertEquals(main.getString(R.string.general_create_profile), sheet.binding.actionButton.text.toString())
        sheet.binding.actionButton.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.profile }
        assertEquals(R.id.profile, main.navController.currentDestination?.id)
    }
}
