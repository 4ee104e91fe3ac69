/*
 * A one-argument function object that formats a ZonedDateTime with DateFormatter.formatZonedDate
 * in the SHORT format style.
 */
package event_filter

import app.time2.DateFormatter
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import kotlin.jvm.internal.Lambda

object ShortTimeLambda : Lambda<Any?>(1), (ZonedDateTime) -> Any? {

    override fun invoke(date: ZonedDateTime): Any? {
        return DateFormatter.formatZonedDate(date, FormatStyle.SHORT)
    }
}
