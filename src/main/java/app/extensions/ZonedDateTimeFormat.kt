package app.extensions

import app.time2.DateFormatter
import java.time.ZonedDateTime
import java.time.format.FormatStyle

/**
 * The date in the device's locale, in the given style.
 */
fun ZonedDateTime.formatDate(style: FormatStyle): String = DateFormatter.formatDate(this, style)
