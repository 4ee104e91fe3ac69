/*
 * Converts GpsPassing to and from JSON with Moshi, using snake_case keys for the camelCase
 * properties. One Long adapter serves both ID fields, and a ZonedDateTime adapter obtained from
 * the Moshi instance handles the time. Reading accepts keys in any order, skips unknown ones and
 * requires all three fields.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class GpsPassingJsonAdapter(moshi: Moshi) : JsonAdapter<GpsPassing>() {
  /**
   * The property names and their JSON reader options, used when deserializing from JSON.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("timeline_id",
          "participant_id", "passing_time")

  /**
   * A JsonAdapter instance for the timeline_id and participant_id: Long type.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "timeline_id")

  /**
   * A JsonAdapter instance for the passing_time: ZonedDateTime type.
   */
  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "passing_time")

  override fun fromJson(reader: JsonReader): GpsPassing {
    // Null here means the key has not been seen yet, and if a key repeats, its last value is kept.
    var timelineId: Long? = null
    var participantId: Long? = null
    var passingTime: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for any field throws at once through unexpectedNull, which names
      // both the property and the JSON key.
      when (reader.selectName(this.options)) {
        // timeline_id: Long
        0 -> timelineId = this.longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timeline_id", "timeline_id", reader)
        // participant_id: Long
        1 -> participantId = this.longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("participant_id", "participant_id", reader)
        // passing_time: ZonedDateTime
        2 -> passingTime = this.zonedDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("passing_time", "passing_time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the object are reported here through missingProperty, checked in parameter
    // order, so an object with both IDs missing fails naming timeline_id.
    return GpsPassing(
      timelineId = timelineId ?: throw Util.missingProperty("timeline_id", "timeline_id", reader),
      participantId = participantId ?:
          throw Util.missingProperty("participant_id", "participant_id", reader),
      passingTime = passingTime ?:
          throw Util.missingProperty("passing_time", "passing_time", reader)
    )
  }

  /**
   * Always writes all three keys in a fixed order: timeline_id, participant_id, passing_time.
   */
  override fun toJson(writer: JsonWriter, value: GpsPassing?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("timeline_id")
    this.longAdapter.toJson(writer, value.timelineId)
    writer.name("participant_id")

    this.longAdapter.toJson(writer, value.participantId)
    writer.name("passing_time")

    this.zonedDateTimeAdapter.toJson(writer, value.passingTime)

    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GpsPassing").append(')') }
}
