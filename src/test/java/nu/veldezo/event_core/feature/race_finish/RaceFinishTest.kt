package nu.veldezo.event_core.feature.race_finish

import app.ActionGlobalParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import android.animation.ValueAnimator
import androidx.core.os.bundleOf
import helpers.AppStart
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import helpers.StandIns
import helpers.shown

/** The race finish: the dialog shows the finish time and hands on to sharing the result. */
@RunWith(RobolectricTestRunner::class)
class RaceFinishTest {
    @get:Rule val app = StandIns(event = 101L)

    @Before
    fun animationsOff() {
        // Animations off, as the device setting turns them off: the confetti runs until cancelled
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.java).invoke(null, 0f)
    }

    @Test
    fun raceFinishShowsTheTimeAndOpensShareResult() {
        val main = AppStart.fromSplash()
        // Only followed participants are kept on the device, where these screens read them
        main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(9004L))
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()?.viewModel?.participant?.value != null }
        // The finish dialog reads the participant from the device, so it must be followed first.
        main.shown<ParticipantDetailBottomSheetFragment>()!!.binding.follow.performClick()
        AppStart.waitFor { main.shown<ParticipantDetailBottomSheetFragment>()!!.viewModel.participant.value?.isFollowing == true }
        main.navController.navigate(R.id.raceFinishDialogFragment, bundleOf("participantId" to 9004L))
        AppStart.waitFor { main.shown<RaceFinishDialogFragment>()?.binding?.finishTime?.text?.isNotEmpty() == true }
        val finish = main.shown<RaceFinishDialogFragment>()!!
        assertEquals("00:00:44:30", finish.binding.finishTime.text.toString())
        // A zero-sized button could still take performClick(), so its layout is checked first.
        assertTrue(finish.binding.shareButton.run { width > 0 && height > 0 })
        finish.binding.shareButton.performClick()
        AppStart.waitFor { main.navController.currentDestination?.id == R.id.shareResultFragment }
        assertEquals(R.id.shareResultFragment, main.navController.currentDestination?.id)
    }
}
