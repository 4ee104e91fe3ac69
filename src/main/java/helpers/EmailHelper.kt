package helpers

import android.content.Intent
import android.net.Uri
import sportdata.EventDataSource

/**
 * Builds the mail intents of the feedback dialog; [configBridge] gives the app's version for the
 * report.
 */
class EmailHelper(val configBridge: EventDataSource) {

    /** A mail intent with no recipient yet; the caller adds subject and text. */
    fun createEmailIntent(): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
}
