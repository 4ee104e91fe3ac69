/*
 * Converts TextOption to and from a JSON object with "key" and "title" string fields. Both fields
 * must be present and non-null. Other names are skipped. Writing emits key and then title, and it
 * rejects a null option.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextOptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TextOption>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title")

  /**
   * One String adapter serves both fields because both are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun toString(): String = "GeneratedJsonAdapter(TextOption)"

  override fun fromJson(reader: JsonReader): TextOption {
    var key: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        // Title reuses the key's adapter. An explicit JSON null throws unexpectedNull instead of
        // giving an empty title.
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing field throws only after the whole object has been read. For example, {"key":"a"}
    // throws missingProperty for title.
    return TextOption(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: TextOption?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
