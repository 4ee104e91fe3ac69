/*
 * Converts SportCount to and from a JSON object with "key" and "count" fields. Each value is
 * passed to an adapter taken from the Moshi instance. Reading needs both fields to be present and
 * non-null, and it skips any other names. Writing emits both fields in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SportCountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SportCount>() {
  /**
   * The order here sets the selectName results: 0 is key and 1 is count.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "count")

  private val sportAdapter: JsonAdapter<Sport> = moshi.adapter(Sport::class.java, emptySet(),
      "key")

  private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "count")

  override fun toString(): String = "GeneratedJsonAdapter(SportCount)"

  override fun fromJson(reader: JsonReader): SportCount {
    var sport: Sport? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options.
      when (reader.selectName(options)) {
        0 -> sport = sportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
            "key", reader)
        1 -> count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
            "count", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and then its value are both skipped, so the reader stays lined up on the next
          // pair.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked only after endObject. For example, {"count":3} is read fully and
    // then throws missingProperty for key.
    return SportCount(
        key = sport ?: throw Util.missingProperty("key", "key", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: SportCount?) {
    if (value == null) {
      // A null SportCount is rejected here, so a caller that needs null output has to wrap the
      // adapter in nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    sportAdapter.toJson(writer, value.key)
    writer.name("count")
    countAdapter.toJson(writer, value.count)
    writer.endObject()
  }
}
