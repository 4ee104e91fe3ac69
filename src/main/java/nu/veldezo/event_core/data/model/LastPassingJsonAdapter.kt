/*
 * Converts LastPassing to and from JSON with Moshi under the keys distance_from_start and
 * passing_time. Reading collects both values in any order and skips unknown keys. It builds the
 * object only after the closing brace, so both keys are required.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime

class LastPassingJsonAdapter(moshi: Moshi) : JsonAdapter<LastPassing>() {
  /**
   * The property names and their JSON reader options, used when deserializing from JSON.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("distance_from_start",
          "passing_time")

  /**
   * A JsonAdapter instance for the distance_from_start: Double type.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "distance_from_start")

  /**
   * A JsonAdapter instance for the passing_time: ZonedDateTime type.
   */
  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "passing_time")

  override fun fromJson(reader: JsonReader): LastPassing {
    // Null means the key has not been seen yet; the nullable Double lets a real 0.0 distance count
    // as present.
    var distanceFromStart: Double? = null
    var passingTime: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // distance_from_start: Double
        0 -> distanceFromStart = this.doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("distance_from_start", "distance_from_start", reader)
        // passing_time: ZonedDateTime
        1 -> passingTime = this.zonedDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("passing_time", "passing_time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in order, so an object lacking both keys reports
    // distance_from_start first.
    return LastPassing(
      distanceFromStart = distanceFromStart ?:
          throw Util.missingProperty("distance_from_start", "distance_from_start", reader),
      passingTime = passingTime ?:
          throw Util.missingProperty("passing_time", "passing_time", reader)
    )
  }

  /**
   * A null value throws, so callers that write nullable LastPassing values must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: LastPassing?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("distance_from_start")
    this.doubleAdapter.toJson(writer, value.distanceFromStart)

    writer.name("passing_time")
    this.zonedDateTimeAdapter.toJson(writer, value.passingTime)

    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LastPassing").append(')') }
}
