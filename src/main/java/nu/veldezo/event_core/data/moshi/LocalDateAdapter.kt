/*
 * Maps LocalDate to and from ISO offset date-time strings, using UTC on both sides: parsing shifts
 * the instant to UTC before taking its date, and writing emits UTC midnight.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class LocalDateAdapter {
    @FromJson
    fun fromJson(string: String?) = string?.let {
        // An input of 23:30 at offset -02:00 is 01:30 UTC on the next day, so the next day's date
        // is returned.
        ZonedDateTime.parse(string, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .withZoneSameInstant(
                ZoneOffset.UTC
            ).toLocalDate()
    }

    @ToJson
    fun toJson(date: LocalDate?): String? {
        return date?.atStartOfDay(ZoneOffset.UTC)?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
