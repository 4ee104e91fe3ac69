/*
 * Converts between java.time.Duration and a whole count of milliseconds in JSON, passing null
 * through unchanged.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Duration

class DurationAdapter {
    @FromJson
    fun fromJson(millis: Long?) = millis?.let { Duration.ofMillis(it) }

    @ToJson
    fun toJson(duration: Duration?) = duration?.toMillis()
}
