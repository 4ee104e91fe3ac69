/*
 * Converts Sponsor to and from a JSON object with the keys name, category, image_url and url. Only
 * image_url is required. The other three share one nullable string adapter and may be null or
 * absent. fromJson fills nullable locals, skips unknown keys and checks image_url once the object
 * ends. toJson writes the four keys in order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SponsorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sponsor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "category", "image_url",
        "url")

    /**
     * Serves name, category and url, all of which are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * A separate non-null adapter is kept for image_url so that a JSON null there can be rejected.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "image_url")

    override fun fromJson(reader: JsonReader): Sponsor {
        var name: String? = null
        var category: String? = null
        var imageUrl: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> category = nullableStringAdapter.fromJson(reader)
                // Example: {"image_url":null} throws here, while {} gets through the loop and then
                // throws missingProperty when the Sponsor is built.
                2 -> imageUrl = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("image_url", "image_url", reader)
                3 -> url = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // name, category and url are passed by position, so reordering the Sponsor constructor
        // parameters would swap these values without any error.
        return Sponsor(name, category,
            imageUrl = imageUrl ?: throw missingProperty("image_url", "image_url", reader),
            url)
    }

    /**
     * A null Sponsor is rejected; writing null needs this adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Sponsor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which is what appears when this adapter is
     * printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Sponsor)"
    }
}
