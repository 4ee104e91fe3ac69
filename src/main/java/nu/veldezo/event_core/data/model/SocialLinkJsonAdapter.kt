/*
 * Reads and writes SocialLink as a JSON object with the keys icon, name and url. fromJson matches
 * each key by its index in the options table and skips unknown keys. It fills nullable locals and
 * requires name and url to be present and non-null once the object ends. icon may be null or
 * missing. toJson writes the three keys in the same order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SocialLinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialLink>() {

    private val options: JsonReader.Options = JsonReader.Options.of("icon", "name", "url")

    /**
     * Decoding an icon is left to whatever adapter the Moshi instance supplies for Icon.
     */
    private val iconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java, emptySet(), "icon")

    /**
     * Also reused for url, since both fields are non-null strings.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): SocialLink {
        var icon: Icon? = null
        var name: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // icon stays null when its key is missing or its value is JSON null.
                0 -> icon = iconAdapter.fromJson(reader)
                1 -> name = nameAdapter.fromJson(reader)
                    ?: throw unexpectedNull("name", "name", reader)
                2 -> url = nameAdapter.fromJson(reader)
                    ?: throw unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()

        // Example: {"name":"Site","url":"u"} gives SocialLink(null, "Site", "u"); leaving out
        // "url" throws missingProperty instead.
        return SocialLink(
            icon = icon,
            name = name ?: throw missingProperty("name", "name", reader),
            url = url ?: throw missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SocialLink?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("url")
        nameAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SocialLink)"
    }
}
