package helpers

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import nu.veldezo.lechampion.R

/**
 * The feedback dialog's suggestion button: opens a mail app with a suggestion mail for this app,
 * the sibling of [BugReportClickListener].
 */
class SuggestionClickListener(
    private val transactionManager: EmailHelper,
    private val context: Context,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The app name fills the subject template.
        val appName = context.getString(R.string.app_name)
        // A mailto intent with no recipient, so the subject is the only extra.
        val intent = transactionManager.createEmailIntent()
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_suggestion_subject, appName))
        // The chooser asks for the mail app every time.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.general_select_app)))
    }
}
