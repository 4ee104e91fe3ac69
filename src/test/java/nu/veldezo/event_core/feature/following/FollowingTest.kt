package nu.veldezo.event_core.feature.following

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import app.ActionGlobalParticipantDetailBottomSheetFragment
import helpers.AppStart
import helpers.messageBar
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.junit.Rule
import helpers.StandIns
import helpers.onTop
import helpers.shown

/** Following participants: follow from the detail, the following list (from the timeline's star) shows them, unfollowing removes them; a private participant by pin code, after wrong ones. */
@RunWith(RobolectricTestRunner::class)
class FollowingTest {
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    @Test
    fun followAddsAndUnfollowRemovesTheParticipant() {
        val main = AppStart.fromSplash()
        // The global action opens participant 9004's detail directly, without the list.
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9004L))
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()?.viewModel?.participant?.value != null }
        val detail = main.shown<ParticipantDetailBottomSheetFragment>()!!
        detail.binding.follow.performClick()
        // The follow state comes back asynchronously after the click.
        AppStart.waitFor { detail.viewModel.participant.value?.isFollowing == true }
        // The timeline's star opens the following list
        val star = main.shown<TimelineFragment>()!!.binding.favorites
        // performClick works on a view of any size; this check shows the star is actually laid out
        // on screen.
        assertTrue(star.width > 0 && star.height > 0)
        star.performClick()
        // the screen's own refresh has landed and its first row is laid out
        AppStart.waitFor { main.shown<FollowingFragment>()?.run { viewModel.isLoading.value == false && binding.recycler.findViewHolderForAdapterPosition(0) != null } == true }
        val following = main.shown<FollowingFragment>()!!
        assertEquals(listOf(9004L), following.viewModel.participants.value!!.map { it.id })
        // Swiping the row left asks to unfollow; OK removes them from the list
        following.onSwiped(following.binding.recycler.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT, 0)
        // The latest dialog is the unfollow question, and its positive button confirms it.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.positive_text_view)!!.performClick()
        AppStart.waitFor { following.viewModel.participants.value!!.isEmpty() }
        assertEquals(emptyList<Long>(), following.viewModel.participants.value!!.map { it.id })
    }

    @Test
    fun privateParticipantIsFollowedByPinCode() {
        val main = AppStart.fromSplash()
        main.navController.navigate(R.id.findParticipantsFragment)
        val find = main.onTop<FindParticipantsFragment>()
        AppStart.waitFor { find.viewModel.participants.value?.isNotEmpty() == true }
        // 9006 is the participant behind a pin code; its index in the view model's list is also
        // its adapter position.
        val fleur = find.viewModel.participants.value!!.indexOfFirst { it.id == 9006L }
        // the list's adapter holds the row (its differ runs on a background thread) before it is scrolled to
        AppStart.waitFor { (find.binding.recycler.adapter?.itemCount ?: 0) > fleur }
        find.binding.recycler.scrollToPosition(fleur)
        AppStart.waitFor { find.binding.recycler.findViewHolderForAdapterPosition(fleur) != null }
        find.binding.recycler.findViewHolderForAdapterPosition(fleur)!!.itemView.performClick()
        val pin = main.onTop<FollowPinCodeFragment>()
        AppStart.waitFor { pin.viewModel.participant.value != null }
        // Two wrong pins in a row: each is refused with its message on the pin screen, not the circuit breaker
        for (wrong in listOf("1234", "1111")) {
            // Setting the text alone starts the check; no button is pressed.
            pin.binding.pinCodeInput.input.setText(wrong)
            AppStart.waitFor { pin.viewModel.loading.value == false && main.messageBar() == "The pin code is incorrect." }
            assertEquals(null, main.shown<CircuitBreakerDialogFragment>())
            // Each refused pin leaves the user on the pin screen.
            assertEquals(R.id.followPinCodeFragment, main.navController.currentDestination?.id)
        }
        // The right pin follows the two wrong ones; it must still be accepted and open the
        // followed participant's detail.
        pin.binding.pinCodeInput.input.setText("4321")
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()?.viewModel?.participant?.value?.isFollowing == true }
        assertEquals(9006L, main.shown<ParticipantDetailBottomSheetFragment>()!!.viewModel.participant.value!!.id)
    }
}
