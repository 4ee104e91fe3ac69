package nu.veldezo.event_core.feature.share_result

import app.ActionGlobalParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import androidx.core.os.bundleOf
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

/** Sharing a result: the screen builds the share image from the participant's result. */
@RunWith(RobolectricTestRunner::class)
class ShareResultTest {
    @get:Rule val app = StandIns(event = 101L)

    @Test
    fun shareResultBuildsTheImage() {
        val main = AppStart.fromSplash()
        // Only followed participants are kept on the device, where these screens read them
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9004L))
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()?.viewModel?.participant?.value != null }
        main.shown<ParticipantDetailBottomSheetFragment>()!!.binding.follow.performClick()
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()!!.viewModel.participant.value?.isFollowing == true }
        main.navController.navigate(R.id.shareResultFragment, bundleOf("participantId" to 9004L))
        AppStart.waitFor { main.shown<ShareResultFragment>()?.binding?.overlayImage?.drawable != null }
        val share = main.shown<ShareResultFragment>()!!
        assertTrue(share.binding.overlayImage.drawable != null)
    }
}
