package review

import android.app.Activity
import androidx.core.content.edit
import app.prefs.AppPreferences
import eventui.EventAlertDialogBuilder
import nu.veldezo.lechampion.R
import reviewflow.PromptState
import sportdata.EventDataSource
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

class ReviewPromptController(
    @JvmField val activity: Activity,
    private val settings: EventDataSource,
) : ReviewPrompt {

    @JvmField var dialogShown = false

    @JvmField val promptState = PromptState(settings)

    override fun maybeShowReviewDialog() {
        // Do not show the dialog if we have already shown it in this session
        if (dialogShown) return

        // Do not show the dialog if we have selected an event
        if (settings.selectedEventId != null) {
            return
        }

        // The keys below persist across sessions, while dialogShown only blocks repeats within
        // this controller instance.
        val prefs = AppPreferences.defaultPreferences
        // Do not show the dialog if we have shown it before
        if (prefs.getBoolean("review_dialog_shown", false)) return

        val now = ZonedDateTime.now()
        // With no stored reminder the value is 0, the epoch, so the first eligible call always
        // passes the time check.
        val reminder = ZonedDateTime.ofInstant(Instant.ofEpochMilli(prefs.getLong("review_remind_later_time", 0L)), ZoneId.systemDefault())

        if (now.isAfter(reminder)) {
            // Set before showing so a second call while the dialog is open cannot stack another
            // one.
            dialogShown = true

            EventAlertDialogBuilder(activity)
                .setTitle(R.string.in_app_review_dialog_title)
                .setMessage(R.string.in_app_review_dialog_message)
                .setFirstButton(R.string.in_app_review_dialog_positive) { _, _ ->
                    // The permanent "shown" flag is written only after the review flow finishes,
                    // not when the button is tapped.
                    promptState.showReviewDialog(activity) {
                        // Once done, never show this prompt again
                        prefs.edit { putBoolean("review_dialog_shown", true) }
                    }
                }
                .setThirdButtonListener(R.string.in_app_review_dialog_negative) { _, _ ->
                    // Remind the user again after two days
                    prefs.edit { putLong("review_remind_later_time", ZonedDateTime.now().plusDays(2).toInstant().toEpochMilli()) }
                }
                .show()
        }
    }
}
