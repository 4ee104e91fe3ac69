/*
 * Starts the app with event 101 selected, follows participant 9004 through the participants
 * repository and waits for a dialog that must carry the in-app review title. Clicking its first
 * button must start a view intent for this package's store page and store review_dialog_shown as
 * true.
 */
package review

import android.content.Intent
import android.widget.TextView
import app.prefs.AppPreferences
import helpers.AppStart
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import nu.veldezo.lechampion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.junit.Rule
import helpers.StandIns

/** The review prompt: once a followed participant has finished, the app asks for a review and opens the store page. */
@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    @get:Rule val app = StandIns()

    @Test
    fun finishedParticipantBringsTheReviewPrompt() {
        // commit() writes synchronously, so the selected event is stored before the app starts on
        // the next line.
        AppPreferences.defaultPreferences.edit().putLong("selected_event_id", 101L).commit()
        val main = AppStart.fromSplash()
        // Following a participant who has finished (the participant screen's follow button)
        runBlocking { main.viewModel.participantsRepository.followParticipant(9004L, null) }
        // runBlocking has already returned, so the follow is done before polling starts; each pass
        // idles the main looper for one second, and getLatestDialog() can be null until a dialog
        // exists, hence the ?. call.
        AppStart.waitFor { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.in_app_review_dialog_title), dialog.findViewById<TextView>(R.id.title_text_view)?.text?.toString())

        dialog.findViewById<TextView>(R.id.button_1_button)!!.performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The data must end with id= and the app's own package name, so the store page is this
        // app's listing whatever the package is.
        assertTrue(store.dataString!!.endsWith("id=" + main.packageName))
        // false is the default read when the key was never written, so only a stored true passes.
        assertTrue(AppPreferences.defaultPreferences.getBoolean("review_dialog_shown", false))
    }
}
