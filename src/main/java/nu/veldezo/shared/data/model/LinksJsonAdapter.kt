/*
 * Reads and writes Links as a JSON object with the nullable string fields next and previous.
 * fromJson scans the object once, keeps the last value seen for each known key and skips all other
 * keys, then builds Links, leaving any absent key null. toJson needs a non-null Links and writes
 * both names in order.
 */
package nu.veldezo.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Links>() {
    /**
     * Positions 0 and 1 here are the cases that fromJson matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("next", "previous")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")

    override fun fromJson(reader: JsonReader): Links {
        var next: String? = null
        var previous: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> next = stringAdapter.fromJson(reader)
                1 -> previous = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Links(
            next = next,
            previous = previous
        )
    }

    override fun toJson(writer: JsonWriter, value: Links?) {
        // Null is rejected, so a nullable Links has to be written through nullSafe() on this
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        stringAdapter.toJson(writer, value.next)
        writer.name("previous")
        stringAdapter.toJson(writer, value.previous)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("Links")
        append(')')
    }
}
