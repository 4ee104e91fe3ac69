package nu.veldezo.event_core.feature.selfie_action

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.auth2.AuthTokenStore
import helpers.AppStart
import helpers.StandIns
import helpers.onTop
import helpers.shown
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The actions on one's own selfie in the timeline: removing it takes it off the event. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // room for the list below the timeline's header
class SelfieActionTest {
    @get:Rule val app = StandIns(event = 101L, welcomed = true)

    @Test
    fun ownSelfieIsRemovedFromTheTimeline() {
        upload() // a selfie this device (the app's identifier) shared earlier
        val main = AppStart.fromSplash()
        val timeline = main.onTop<TimelineFragment>()
        AppStart.waitFor { timeline.timelineAdapter.currentList.any { it is ListUpdate.Selfie } }
        val selfie = timeline.timelineAdapter.currentList.indexOfFirst { it is ListUpdate.Selfie }
        timeline.binding.recycler.scrollToPosition(selfie)
        AppStart.waitFor { timeline.binding.recycler.findViewHolderForAdapterPosition(selfie) != null }
        timeline.binding.recycler.findViewHolderForAdapterPosition(selfie)!!.itemView.performClick()
        AppStart.waitFor { main.shown<SelfieActionBottomSheetFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler)?.findViewHolderForAdapterPosition(SelfieAction.REMOVE.ordinal) != null }
        val actions = main.shown<SelfieActionBottomSheetFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        // Remove, then yes in the dialog
        actions.findViewHolderForAdapterPosition(SelfieAction.REMOVE.ordinal)!!.itemView.performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.positive_text_view)!!.performClick()
        AppStart.waitFor { !timelineText().contains("\"selfie\"") }
        assertEquals(false, timelineText().contains("\"selfie\""))
    }

    private fun timelineText() = URL(app.servers.url() + "/v1/events/101/timeline").readText()

    private fun upload() {
        val connection = URL(app.servers.url() + "/v1/events/101/selfies").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer " + AuthTokenStore.getUniqueIdentifier())
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b")
        connection.outputStream.use { it.write("--b\r\nContent-Disposition: form-data; name=\"image\"\r\n\r\njpeg\r\n--b--\r\n".toByteArray()) }
        assertEquals(true, connection.responseCode < 300)
    }
}
