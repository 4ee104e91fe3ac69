/*
 * Converts Shortcut to and from a JSON object whose button fields use the keys btn_url and
 * btn_text. Reading walks the object key by key and matches each key against a fixed name table.
 * Each value is decoded with one of three adapters chosen by its type and held in a nullable local
 * until the object ends. The Shortcut is built only after the whole object is read. Writing emits
 * all six keys in the same fixed order, using the adapters fetched once from the Moshi instance
 * when this adapter is built.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ShortcutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Shortcut>() {
    /**
     * The key order here sets the index that selectName returns, and the when branches in fromJson
     * are numbered to match, so inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "subtitle",
        "description", "btn_url", "btn_text")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * This one adapter serves description, btnUrl and btnText because all three are nullable
     * strings; nameAdapter likewise serves both name and subtitle.
     */
    private val descriptionAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    override fun fromJson(reader: JsonReader): Shortcut {
        var id: Long? = null
        var name: String? = null
        var subtitle: String? = null
        var description: String? = null
        var btnUrl: String? = null
        var btnText: String? = null

        // Example: {"id":7,"name":"Map","subtitle":"Venue","x":1} fills three locals, sends "x" to
        // the -1 branch and returns Shortcut(7, "Map", "Venue", null, null, null). If a key
        // appears twice, its last value wins.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A required field can fail in two ways: an explicit JSON null throws here, while
                // an absent key is caught only when the result is built.
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)
                1 -> name = nameAdapter.fromJson(reader)
                    ?: throw unexpectedNull("name", "name", reader)
                2 -> subtitle = nameAdapter.fromJson(reader)
                    ?: throw unexpectedNull("subtitle", "subtitle", reader)
                // For the optional fields, a JSON null and a missing key both leave null.
                3 -> description = descriptionAdapter.fromJson(reader)
                4 -> btnUrl = descriptionAdapter.fromJson(reader)
                5 -> btnText = descriptionAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return Shortcut(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            subtitle = subtitle ?: throw missingProperty("subtitle", "subtitle", reader),
            description = description,
            btnUrl = btnUrl,
            btnText = btnText,
        )
    }

    /**
     * A null Shortcut is rejected outright; a caller that wants null written must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Shortcut?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("subtitle")
        nameAdapter.toJson(writer, value.subtitle)
        writer.name("description")
        descriptionAdapter.toJson(writer, value.description)
        writer.name("btn_url")
        descriptionAdapter.toJson(writer, value.btnUrl)
        writer.name("btn_text")
        descriptionAdapter.toJson(writer, value.btnText)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Shortcut)"
    }
}
