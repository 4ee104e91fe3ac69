/*
 * In one app run, opens the detail of two finished participants of event 101 in turn and taps
 * Share result. It waits for the share screen's overlay image, then taps share. It checks that the
 * started chooser wraps an intent whose EXTRA_STREAM decodes to a bitmap and is named IMG_
 * followed by 14 digits. navigateUp leaves the share screen before the next round.
 */
package nu.veldezo.event_core.feature.share_result

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import app.ActionGlobalParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import helpers.AppStart
import helpers.click
import helpers.onTop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import helpers.StandIns
import helpers.shown

/**
 * Sharing a result: Share result on a finished participant's detail opens the share-result screen, whose
 * share starts a chooser with the result image; a second participant's share in the same app does too.
 */
@RunWith(RobolectricTestRunner::class)
class ShareResultTest {
    @get:Rule val app = StandIns(event = 101L)

    @Test
    fun shareResultFromTheDetailStartsTheChooser() {
        val main = AppStart.fromSplash()
        // The second round shows that sharing works again in the same run, not only the first
        // time.
        for (id in listOf(9004L, 9005L)) {
            main.navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(id))
            val after = { main.shown<ParticipantDetailBottomSheetFragment>()?.childFragmentManager?.fragments?.singleOrNull() as? ParticipantDetailAfterFragment }
            // Waits for this participant's id, so the previous participant's detail is not
            // mistaken for the new one.
            AppStart.waitFor { after()?.view != null && after()!!.viewModel.participant.value?.id == id }
            click(after()!!.requireView(), "Share result")
            val share = main.onTop<ShareResultFragment>()
            AppStart.waitFor { share.view != null && share.binding.overlayImage.drawable != null }
            share.binding.shareButton.performClick()
            // Peeking does not consume the intent, so nextStartedActivity below still returns it.
            AppStart.waitFor { shadowOf(main).peekNextStartedActivity() != null }
            val chooser = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // Reading through the content resolver shows the shared file is readable and decodes
            // to an image.
            assertTrue(BitmapFactory.decodeStream(main.contentResolver.openInputStream(stream)).width > 0)
            // A file of its own, named by the time it was made
            assertTrue(stream.lastPathSegment!!, stream.lastPathSegment!!.matches(Regex("IMG_\\d{14}\\.png")))
            // Leaves the share screen so the next round navigates from the main screen.
            main.navController.navigateUp()
        }
    }
}
