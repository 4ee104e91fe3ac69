/*
 * Converts SportTransitionHeader to and from a JSON object with "sport" and "duration" fields. The
 * sport must be present and non-null. The duration may be null or missing. Names not listed are
 * skipped. toJson writes both names in a fixed order and rejects a null header.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Duration

class SportTransitionHeaderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SportTransitionHeader>() {
  /**
   * Index 0 is sport and index 1 is duration, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sport", "duration")

  private val sportAdapter: JsonAdapter<Sport> = moshi.adapter(Sport::class.java, emptySet(),
      "sport")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  override fun toString(): String = "GeneratedJsonAdapter(SportTransitionHeader)"

  override fun fromJson(reader: JsonReader): SportTransitionHeader {
    var sport: Sport? = null
    var duration: Duration? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sport = sportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sport",
            "sport", reader)
        // Duration has no null check, so {"sport":"cycling"} and
        // {"sport":"cycling","duration":null} both give duration = null.
        1 -> duration = durationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Sport is checked after the object is closed. A body without it throws missingProperty, even
    // when a duration was read.
    return SportTransitionHeader(
        sport = sport ?: throw Util.missingProperty("sport", "sport", reader),
        duration = duration
        )
  }

  override fun toJson(writer: JsonWriter, value: SportTransitionHeader?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sport")
    sportAdapter.toJson(writer, value.sport)
    writer.name("duration")
    durationAdapter.toJson(writer, value.duration)
    writer.endObject()
  }
}
