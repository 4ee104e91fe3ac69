/*
 * Builds a bug-report email when a dialog button is clicked. EmailHelper supplies the base intent
 * and version details, and a subject names the app. The body lists app and device data, then the
 * current event if ThemeColors holds one, then the profile if one was given. It ends with three
 * localized questions that have blank space for answers. The finished intent is shown through a
 * system chooser.
 */
package helpers

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import app.country.Countries
import app.time2.DateFormatter
import java.util.Locale
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.lechampion.R
import app.event2.ThemeColors

class BugReportClickListener(
    private val transactionManager: EmailHelper,
    private val context: Context,
    private val profile: Profile?
) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        // Create intent to show chooser
        val appName = context.getString(R.string.app_name)
        val intent = transactionManager.createEmailIntent()

        val subject = context.getString(R.string.feedback_report_bug_subject, appName)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)

        val data = context.getString(R.string.app_name)
        val version = transactionManager.configBridge.versionName
        val build = transactionManager.configBridge.versionCode
        // Capitalizes only the first character, so "production" becomes "Production".
        val environment = "production".replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // SDK_INT is the API level number, shown for example as "Android SDK 33".
        val osVersion: Int = Build.VERSION.SDK_INT

        val message = StringBuilder(
            """
                |App information 
                |––––––––
                |App Name: $data 
                |App Version: $version
                |App Build: $build
                |Environment: $environment 
                |Device: $manufacturer, $model
                |System Version: Android SDK $osVersion
                |––––––––––––––––––––––––––––––
        """.trimMargin()
        )

        // Current event
        if (ThemeColors.currentEvent.value != null) {
            // City, country and date re-read currentEvent each time, so a null at that point
            // yields the fallbacks rather than a crash.
            val eventName = ThemeColors.eventName()
            val eventCity = ThemeColors.currentEvent.value?.city ?: ""
            val eventCountry = ThemeColors.currentEvent.value?.country
                ?: Countries.fromCode("xx")
            val eventCountryName = eventCountry.code
            // A missing start date leaves the field empty rather than dropping the line.
            val eventDate =
                ThemeColors.currentEvent.value?.dateFrom?.let { date -> DateFormatter.formatDate(date) } ?: ""

            message.append(
                """
                |Event: $eventName
                |Event City: $eventCity
                |Event Country: $eventCountryName
                |Event Start Date: $eventDate
                |––––––––––––––––––––––––––––––
        """.trimMargin()
            )
        }

        if (profile != null) {
            val profileName = profile.fullName
            val profileId = profile.id
            // Without event settings or a start number, the Start Number line is left empty.
            val profileStartNumber = profile.eventSettings?.startNumber ?: ""

            message.append(
                """
                |User: $profileName
                |Profile ID: $profileId
                |Start Number: $profileStartNumber
                |––––––––––––––––––––––––––––––
        """.trimMargin()
            )
        }

        // This block is not trimmed on its own; the trimMargin over the whole message below strips
        // its margins and drops its trailing blank line.
        message.append(
            """
                |
                |${context.getString(R.string.feedback_report_bug_screen_question)}
                |
                |
                |${context.getString(R.string.feedback_report_bug_action_question)}
                |
                |
                |${context.getString(R.string.feedback_report_bug_describe_question)}
                |
                |
        """
        )

        intent.putExtra(Intent.EXTRA_TEXT, message.toString().trimMargin())

        // Start intent chooser
        context.startActivity(
            Intent.createChooser(
                intent,
                context.getString(R.string.general_select_app)
            )
        )
    }
}
