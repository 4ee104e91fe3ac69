/*
 * Tests ZonedDateTimeAdapter on a Moshi that has only this adapter added. A time read with a
 * +02:00 offset comes back as the same instant in UTC, two hours earlier on the clock, and is
 * written with full seconds and a Z suffix.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZoneOffset
import java.time.ZonedDateTime

class ZonedDateTimeAdapterTest {
    private val adapter = Moshi.Builder().add(ZonedDateTimeAdapter()).build().adapter(ZonedDateTime::class.java)

    @Test
    fun anyOffsetIsReadAsTheSameInstantInUtcAndWrittenWithZ() {
        val time = adapter.fromJson("\"2020-01-01T02:00+02:00\"")!!
        assertEquals(ZonedDateTime.of(2020, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC), time)
        assertEquals("\"2020-01-01T00:00:00Z\"", adapter.toJson(time))
    }
}
