/*
 * Converts Images to and from a JSON object with the keys thumbnail and 280x280, both nullable
 * strings. Reading fills local variables key by key and builds Images once the object closes.
 * Writing emits both names in a fixed order and passes each value, null included, to the string
 * adapter.
 */
package nu.veldezo.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImagesJsonAdapter(moshi: Moshi) : JsonAdapter<Images>() {

    /**
     * selectName returns 0 for thumbnail and 1 for 280x280, so these positions must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thumbnail", "280x280")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "thumbnail")

    override fun fromJson(reader: JsonReader): Images {
        var thumbnail: String? = null
        var field280x280: String? = null

        reader.beginObject()
        // A missing key leaves its field null, a repeated key overwrites the earlier value, and an
        // unknown key is skipped together with its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> thumbnail = stringAdapter.fromJson(reader)
                1 -> field280x280 = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Images(
            thumbnail,
            field280x280,
        )
    }

    override fun toJson(writer: JsonWriter, value: Images?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value.thumbnail)

        writer.name("280x280")
        stringAdapter.toJson(writer, value.x280)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Images)"
    }

}
