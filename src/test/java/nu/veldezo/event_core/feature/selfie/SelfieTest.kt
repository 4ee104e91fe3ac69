package nu.veldezo.event_core.feature.selfie

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import helpers.AppStart
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.selfie_action.SelfieAction
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.junit.Rule
import helpers.StandIns
import helpers.onTop
import helpers.shown
import java.net.URL

/**
 * The selfie: a photo from the camera under the event's overlay with the runner's result, shared, uploaded to the
 * event's timeline and removed again from the selfie's action sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // room for the timeline's list below its header
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelfieTest {
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    @Test
    fun selfieIsTakenSharedUploadedAndRemoved() {
        // A signed-in runner whose profile carries start number 2001 (participant 9004, finished the 10 km)
        val token = app.signIn()
        app.call("POST", "/v1/events/101/profile", token, """{"role":"participant","start_number":"2001"}""")
        AppPreferences.defaultPreferences.edit().putString("race_finish_shown", "9004").commit() // its finish already seen
        // Granted up front, so the selfie screen never stops on a camera permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = AppStart.fromSplash()
        val timeline = main.onTop<TimelineFragment>()
        main.navController.navigate(R.id.selfie)
        // The shutter waits for both the selected overlay and the runner's participant, because
        // the photo is checked for the result drawn over it.
        AppStart.waitFor { main.shown<SelfieFragment>()?.viewModel?.run { selectedOverlay != null && participant.value != null } == true }
        val selfie = main.shown<SelfieFragment>()!!
        assertEquals(listOf("Finisher"), selfie.viewModel.overlaysSource.value!!.map { it.name })

        // The photo at the camera's size, under the runner's result in white
        selfie.binding.buttonShutter.performClick()
        AppStart.waitFor { selfie.viewModel.imageBitmap.value != null }
        val photo = selfie.viewModel.imageBitmap.value!!
        // The photo keeps the camera's size of 1600 by 1200.
        assertEquals(listOf(1600, 1200), listOf(photo.width, photo.height))
        assertTrue(selfie.binding.confirmationContainer.root.isShown)
        // Samples every fourth pixel both ways: 400 × 300 = 120,000 of the 1,920,000 pixels. A red
        // channel above 200 is taken as the white result text.
        assertTrue((0 until photo.height step 4).any { y -> (0 until photo.width step 4).any { x -> Color.red(photo.getPixel(x, y)) > 200 } })

        // Shared with friends: a chooser with the image
        selfie.binding.confirmationContainer.shareButton.performClick()
        // The chooser starts asynchronously. Peeking leaves it in place, and nextStartedActivity
        // then takes it.
        AppStart.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)

        // Uploaded: the event's timeline lists it, and the app's timeline shows it
        selfie.binding.confirmationContainer.uploadButton.performClick()
        AppStart.waitFor { timelineText().contains("\"selfie\"") }
        assertTrue(timelineText().contains("\"selfie\""))
        // The same TimelineFragment must be on top again after the upload, so the adapter checked
        // is the one shown.
        AppStart.waitFor { main.onTop<TimelineFragment>() === timeline && timeline.timelineAdapter.currentList.any { it is ListUpdate.Selfie } }

        // Removed from the selfie's action sheet (remove, then yes in the dialog)
        val item = timeline.timelineAdapter.currentList.indexOfFirst { it is ListUpdate.Selfie }
        // An item off screen has no view holder until it has been scrolled to and laid out.
        timeline.binding.recycler.scrollToPosition(item)
        AppStart.waitFor { timeline.binding.recycler.findViewHolderForAdapterPosition(item) != null }
        timeline.binding.recycler.findViewHolderForAdapterPosition(item)!!.itemView.performClick()
        val actions = { main.shown<SelfieActionBottomSheetFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler) }
        // The sheet lists the actions in SelfieAction's order, so REMOVE's ordinal is its adapter
        // position.
        AppStart.waitFor { actions()?.findViewHolderForAdapterPosition(SelfieAction.REMOVE.ordinal) != null }
        actions()!!.findViewHolderForAdapterPosition(SelfieAction.REMOVE.ordinal)!!.itemView.performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.positive_text_view)!!.performClick()
        AppStart.waitFor { !timelineText().contains("\"selfie\"") }
        assertEquals(false, timelineText().contains("\"selfie\""))
    }

    /**
     * Reads the server's timeline directly, independent of what the app shows.
     */
    private fun timelineText() = URL(app.servers.url() + "/v1/events/101/timeline").readText()
}
