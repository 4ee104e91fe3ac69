/*
 * Formats durations, times and dates for display and supplies the current UTC time. Durations pass
 * through roundDuration, which uses splitDuration to cut them into days, hours, minutes, seconds
 * and milliseconds. It can round up to the next whole second and then hands the parts to a
 * formatter such as DurationFormatter. Date and time helpers use localized or fixed patterns, most
 * of them in the system default zone. The DateFormatter object exposes these extensions as static
 * methods for Java callers.
 */
package app.time2

import android.content.Context
import android.text.format.DateUtils
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import nu.veldezo.lechampion.R
import com.instacart.library.truetime.TrueTime
import timber.log.Timber

/**
 * Units that are not shown are folded into smaller ones. With roundUp and the defaults, 1.2 s
 * becomes 2 s and prints as 00:00:00:02.
 */
fun Duration.formatDuration(
    showDays: Boolean = true,
    showHours: Boolean = true,
    showMinutes: Boolean = true,
    roundUp: Boolean = false,
    pattern: String? = null,
): String {
    val formatter = DurationFormatter(
        pattern = pattern,
        showDays = showDays,
        showHours = showHours,
        showMinutes = showMinutes,
    )

    return roundDuration(
        roundUp = roundUp,
        action = formatter,
    )
}

/**
 * The value is converted to the system zone before formatting, so a UTC time shows as local clock
 * time.
 */
fun ZonedDateTime.formatTime(): String {
    val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        .withZone(ZoneId.systemDefault())
    return formatter.format(this)
}

fun ZonedDateTime.toEpochMillis(): Long = toInstant().toEpochMilli()

/**
 * The wording follows the absolute distance from now, so past and future are treated alike. Under
 * a minute gives the just-now string, under a day gives a relative span, and anything longer gives
 * a relative date with time.
 */
fun ZonedDateTime.getRelativeTimeString(context: Context): String {
    val timeDifference = abs(toEpochMillis() - ZonedDateTime.now().toEpochMillis())

    return when {
        timeDifference < DateUtils.MINUTE_IN_MILLIS -> context.getString(R.string.general_time_indicator_just_now)
        timeDifference < DateUtils.DAY_IN_MILLIS -> {
            DateUtils.getRelativeTimeSpanString(
                toEpochMillis(),
                Instant.now().toEpochMilli(),
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_ALL
            ).toString()
        }
        else -> DateUtils.getRelativeDateTimeString(
            context,
            toEpochMillis(),
            DateUtils.MINUTE_IN_MILLIS,
            DateUtils.DAY_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_ALL
        ).toString()
    }
}

/**
 * Uses TrueTime's network-synchronised clock and falls back to the device clock in UTC when that
 * call throws.
 */
fun nowUtc(): ZonedDateTime {
    return try {
        Instant.ofEpochMilli(TrueTime.now().time).atZone(ZoneOffset.UTC)
    } catch (e: Exception) {
        Timber.d(e)
        ZonedDateTime.now(ZoneOffset.UTC)
    }
}

/**
 * action receives days as Long and the other parts as Int. Sub-millisecond nanoseconds are
 * truncated, so 1.0015 s gives seconds 1 and millis 1.
 */
fun <T> Duration.splitDuration(action: (Long, Int, Int, Int, Int) -> T): T {
    // Converted to kotlin.time.Duration to split it into days, hours, minutes, seconds and nanoseconds.
    val kotlinDuration = seconds.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS)
    return kotlinDuration.toComponents { days, hours, minutes, seconds, nanoseconds ->
        action(days, hours, minutes, seconds, TimeUnit.NANOSECONDS.toMillis(nanoseconds.toLong()).toInt())
    }
}

/**
 * The first split only reads the milliseconds; the possibly rounded value is then split again for
 * action.
 */
fun <T> Duration.roundDuration(roundUp: Boolean, action: (Long, Int, Int, Int, Int) -> T): T {
    return splitDuration { _, _, _, _, millis ->
        val roundedDuration = if (roundUp && millis > 0) {
            // Adding a second and removing the leftover millis lands on the next whole second, so
            // 61.250 s becomes 62 s.
            plusSeconds(1).minusMillis(millis.toLong())
        } else {
            this
        }
        roundedDuration.splitDuration(action)
    }
}

fun LocalDate.formatLocalDate(style: FormatStyle): String =
    format(DateTimeFormatter.ofLocalizedDate(style))

/**
 * The fixed day-month-year pattern ignores the locale; only the zone comes from the system.
 */
fun ZonedDateTime.toDayMonthYearString(): String =
    format(DateTimeFormatter.ofPattern("dd-MM-yyyy").withZone(ZoneId.systemDefault()))

fun ZonedDateTime.toDateString(style: FormatStyle): String =
    format(DateTimeFormatter.ofLocalizedDate(style).withZone(ZoneId.systemDefault()))

/**
 * The date and time formats the screens show, as one object for Kotlin and Java callers.
 */
object DateFormatter {
    /** The current time in UTC, from the network time once it is synchronised. */
    @JvmStatic
    fun now(): ZonedDateTime = nowUtc()

    @JvmStatic
    fun toEpochMillis(dateTime: ZonedDateTime): Long = dateTime.toEpochMillis()

    // Gives the same result as toEpochMillis.
    @JvmStatic
    fun toEpochMilli(dateTime: ZonedDateTime): Long = dateTime.toEpochMillis()

    /**
     * Days, hours, minutes and seconds as "00:00:00:00"; with includeMilliseconds the leftover
     * milliseconds round the seconds up.
     */
    @JvmStatic
    @JvmOverloads
    fun formatDuration(
        duration: Duration,
        includeMilliseconds: Boolean = false,
        pattern: String? = null,
        showDays: Boolean = true,
    ): String = duration.formatDuration(showDays = showDays, roundUp = includeMilliseconds, pattern = pattern)

    /** Split, pace and transition times: hours, minutes and seconds. */
    @JvmStatic
    fun format(duration: Duration, includeMilliseconds: Boolean): String =
        formatDuration(duration, includeMilliseconds, showDays = false)

    /** The date in the given style, in the value's own zone. */
    @JvmStatic
    fun format(dateTime: ZonedDateTime, style: FormatStyle): String =
        dateTime.format(DateTimeFormatter.ofLocalizedDate(style))

    @JvmStatic
    fun format(date: LocalDate, style: FormatStyle): String = date.formatLocalDate(style)

    /** Pace per unit of distance, split into its parts and put together by formatter. */
    @JvmStatic
    fun formatPace(duration: Duration, includeMilliseconds: Boolean, formatter: (Long, Int, Int, Int, Int) -> String): String =
        duration.roundDuration(roundUp = includeMilliseconds, action = formatter)

    // Short localized time in the system zone.
    @JvmStatic
    fun formatTime(dateTime: ZonedDateTime): String = dateTime.formatTime()

    // Fixed dd-MM-yyyy pattern, the same as formatDayMonthYear.
    @JvmStatic
    fun formatDate(dateTime: ZonedDateTime): String = dateTime.toDayMonthYearString()

    // Converts to the system zone first, unlike format(ZonedDateTime, FormatStyle), which keeps
    // the value's own zone.
    @JvmStatic
    fun formatDate(dateTime: ZonedDateTime, style: FormatStyle): String = dateTime.toDateString(style)

    @JvmStatic
    fun formatDate(date: LocalDate, style: FormatStyle): String = date.formatLocalDate(style)

    // Gives the same result as formatDate with a style.
    @JvmStatic
    fun formatZonedDate(dateTime: ZonedDateTime, style: FormatStyle): String = dateTime.toDateString(style)

    @JvmStatic
    fun formatDayMonthYear(dateTime: ZonedDateTime): String = dateTime.toDayMonthYearString()
}
