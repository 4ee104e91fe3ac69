package nu.veldezo.event_core.feature.following

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import app.ActionGlobalParticipantDetailBottomSheetFragment
import helpers.AppStart
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import helpers.StandIns
import helpers.shown

/** Following participants: follow from the detail, the following list shows them. */
@RunWith(RobolectricTestRunner::class)
class FollowingTest {
    @get:Rule val app = StandIns(event = 101L)

    @Test
    fun followAddsTheParticipantToTheFollowingList() {
        val main = AppStart.fromSplash()
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9004L))
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()?.viewModel?.participant?.value != null }
        val detail = main.shown<ParticipantDetailBottomSheetFragment>()!!
        detail.binding.follow.performClick()
        AppStart.waitFor { detail.viewModel.participant.value?.isFollowing == true }
        main.navController.navigate(R.id.favoritesFragment)
        AppStart.waitFor { main.shown<FollowingFragment>()?.viewModel?.participants?.value?.isNotEmpty() == true }
        val following = main.shown<FollowingFragment>()!!
        assertEquals(listOf(9004L), following.viewModel.participants.value!!.map { it.id })
    }
}
