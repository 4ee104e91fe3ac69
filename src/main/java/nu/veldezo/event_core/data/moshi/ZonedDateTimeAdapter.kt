/*
 * Input with any offset, such as +02:00, is shifted to the same instant in UTC, and output is
 * normalized the same way, so it always ends in Z; null passes through as null.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Converts between ISO offset date-time strings and ZonedDateTime values in UTC.
 */
class ZonedDateTimeAdapter {

    @FromJson
    fun fromJson(input: String?) = input?.let {
        ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .withZoneSameInstant(ZoneOffset.UTC)
    }

    @ToJson
    fun toJson(time: ZonedDateTime?) = time?.withZoneSameInstant(ZoneOffset.UTC)
        ?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

}
