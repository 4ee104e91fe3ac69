package format

import android.content.Context
import app.time2.getRelativeTimeString
import java.time.ZonedDateTime

/**
 * The time of an update as the lists show it, relative to now ("5 minutes ago").
 */
fun ZonedDateTime.formatTime(context: Context): String = getRelativeTimeString(context)
