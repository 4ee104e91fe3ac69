/*
 * Converts ListShortcut values to and from JSON objects with the keys id, icon, type, title and
 * subtitle. Reading goes through the object once and matches each key against options. The
 * matching value goes to one of the field adapters, which are resolved from the Moshi instance
 * when the adapter is built. Unknown keys are skipped. id and type are required, while icon, title
 * and subtitle may be absent or null. Writing emits the same keys in the same order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.event.MoshiHelper

class ListShortcutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListShortcut>() {
    /**
     * selectName returns the position of the matched key in this list, so the order here must
     * match the 0 to 4 branches in fromJson. A key not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "icon",
        "type",
        "title",
        "subtitle"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    private val iconAdapter: JsonAdapter<Icon?> = moshi.adapter(
        Icon::class.java,
        emptySet(),
        "icon"
    )

    private val typeAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * This one String adapter reads and writes both title and subtitle, and neither of them is
     * checked for null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * Values are collected in nullable locals and validated only after endObject, and a repeated
     * key overwrites the earlier value. An explicit null for id or type throws at once via
     * unexpectedNull; an absent one throws via missingProperty afterwards, with id checked before
     * type. Example: {"id":3,"type":"x","color":1} skips color and returns ListShortcut(3, null,
     * "x", null, null).
     */
    override fun fromJson(reader: JsonReader): ListShortcut? {
        var id: Long? = null
        var icon: Icon? = null
        var type: String? = null
        var title: String? = null
        var subtitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    icon = iconAdapter.fromJson(reader)
                }

                2 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                }

                3 -> {
                    title = stringAdapter.fromJson(reader)
                }

                4 -> {
                    subtitle = stringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (id == null) {
            throw missingProperty("id", "id", reader)
        }
        if (type == null) {
            throw missingProperty("type", "type", reader)
        }
        return ListShortcut(
            id = id,
            icon = icon,
            type = type,
            title = title,
            subtitle = subtitle
        )
    }

    /**
     * Keys go out in the same order as options. No writer.name call for "icon" appears here: that
     * name is passed to MoshiHelper.writeEntry as nextName, and the icon value is written right
     * after it.
     */
    override fun toJson(writer: JsonWriter, value_: ListShortcut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        MoshiHelper.writeEntry(
            value = value_.id,
            valueAdapter = longAdapter,
            writer = writer,
            nextName = "icon"
        )
        iconAdapter.toJson(writer, value_.icon)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is only the builder's starting capacity; the finished string,
        // GeneratedJsonAdapter(ListShortcut), has 34 characters.
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("ListShortcut")
            append(')')
        }
    }
}
