package reviewflow

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import nu.veldezo.lechampion.R
import sportdata.EventDataSource

/**
 * The review flow: the app's store page, where the user leaves the review. [settings] is the app's
 * configuration the prompt was made for.
 */
class PromptState(val settings: EventDataSource) {

    /** Opens the store page, then calls [onDone]. */
    fun showReviewDialog(activity: Activity, onDone: () -> Unit) {
        // onDone runs right after the store page is asked for, whether it opened or not. It does
        // not wait for the user to come back.
        open(activity)
        onDone()
    }

    /** Opens this app's store page; without an app to show it, says so. */
    fun open(activity: Activity) {
        // The package name makes the link point at this app's own listing.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app can open the link, a short toast replaces the page.
            Toast.makeText(activity, activity.getString(R.string.error_url_no_app_found), Toast.LENGTH_SHORT).show()
        }
    }
}
