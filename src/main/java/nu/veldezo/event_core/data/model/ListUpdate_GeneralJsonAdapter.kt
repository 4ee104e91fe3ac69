/*
 * Converts ListUpdate.General to and from a JSON object with the keys id, image_url, title,
 * subtitle, sponsored and published_from. fromJson fills nullable locals plus a flag for the
 * primitive sponsored value, and builds the result only after the whole object is consumed. Every
 * field except image_url is required and may not be null; image_url may be absent or null. toJson
 * writes all six keys in the same order that options lists them.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.event.MoshiHelper
import java.time.ZonedDateTime

class ListUpdate_GeneralJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListUpdate.General>() {
    /**
     * The order of these names fixes the 0 to 5 branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "image_url",
        "title",
        "subtitle",
        "sponsored",
        "published_from"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "image_url"
    )

    /**
     * titleAdapter handles both title and subtitle, leaving stringAdapter for image_url alone.
     * Only the title and subtitle reads are null-checked.
     */
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "sponsored"
    )

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(
        ZonedDateTime::class.java,
        emptySet(),
        "published_from"
    )

    override fun fromJson(reader: JsonReader): ListUpdate.General? {
        var id: Long? = null
        // sponsored is a primitive Boolean whose starting false could equally be a real value.
        // sponsoredSet is what records whether the key was actually seen.
        var sponsored = false
        var sponsoredSet = false
        var imageUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        var publishedFrom: ZonedDateTime? = null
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
                    imageUrl = stringAdapter.fromJson(reader)
                }

                2 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) {
                        throw unexpectedNull("title", "title", reader)
                    }
                }

                3 -> {
                    subtitle = titleAdapter.fromJson(reader)
                    if (subtitle == null) {
                        throw unexpectedNull("subtitle", "subtitle", reader)
                    }
                }

                // A JSON null throws at once. Example: "sponsored": false stores false and sets
                // the flag, so the later presence check passes.
                4 -> {
                    sponsored = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("sponsored", "sponsored", reader)
                    sponsoredSet = true
                }

                5 -> {
                    publishedFrom = zonedDateTimeAdapter.fromJson(reader)
                    if (publishedFrom == null) {
                        throw unexpectedNull("published_from", "published_from", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so a missing id is reported before title, subtitle,
        // sponsored and published_from. imageUrl is passed through even when null. Example: an
        // object with every required key except sponsored throws missingProperty for sponsored,
        // because sponsoredSet stayed false.
        val result = ListUpdate.General(
            id = id ?: throw missingProperty("id", "id", reader),
            imageUrl = imageUrl,
            title = title ?: throw missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw missingProperty("subtitle", "subtitle", reader),
            sponsored = if (sponsoredSet) sponsored else throw missingProperty(
                "sponsored",
                "sponsored",
                reader
            ),
            publishedFrom = publishedFrom ?: throw missingProperty(
                "published_from",
                "published_from",
                reader
            )
        )
        return result
    }

    /**
     * A null value is rejected. The "image_url" name goes to MoshiHelper.writeEntry as nextName
     * instead of through a writer.name call here.
     */
    override fun toJson(writer: JsonWriter, value_: ListUpdate.General?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        MoshiHelper.writeEntry(
            value = value_.id,
            valueAdapter = longAdapter,
            writer = writer,
            nextName = "image_url"
        )
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        titleAdapter.toJson(writer, value_.subtitle)
        writer.name("sponsored")
        // valueOf boxes the primitive so that it can be passed to the generic Boolean adapter.
        booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(value_.sponsored))
        writer.name("published_from")
        zonedDateTimeAdapter.toJson(writer, value_.publishedFrom)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is the starting capacity; GeneratedJsonAdapter(ListUpdate.General) has 40 characters.
        return buildString(45) {
            append("GeneratedJsonAdapter(")
            append("ListUpdate.General")
            append(')')
        }
    }
}
