/*
 * Converts ListUpdate.Featured to and from a JSON object with the snake_case keys id, image_url,
 * title, subtitle and published_from. fromJson reads each key into a nullable local through field
 * adapters resolved once in the constructor. It then checks that all five are present, since every
 * field is required and none may be null. toJson writes the same five keys in the same order. This
 * is the shape ListUpdateJsonAdapter expects for its "featured" label.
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

class ListUpdate_FeaturedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListUpdate.Featured>() {
    /**
     * The position of each name here is the branch number in fromJson, so reordering this list
     * without changing the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "image_url",
        "title",
        "subtitle",
        "published_from"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    /**
     * This one adapter serves image_url, title and subtitle, and each read is followed by its own
     * null check.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "image_url"
    )

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(
        ZonedDateTime::class.java,
        emptySet(),
        "published_from"
    )

    /**
     * Unknown keys are skipped and a repeated key keeps its last value. An explicit null throws
     * unexpectedNull while parsing; a key that never appears throws missingProperty after
     * endObject. Example: {"id":5,"title":"A","extra":1} skips extra and then fails on image_url
     * before title is ever checked.
     */
    override fun fromJson(reader: JsonReader): ListUpdate.Featured? {
        var id: Long? = null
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
                    if (imageUrl == null) {
                        throw unexpectedNull("image_url", "image_url", reader)
                    }
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw unexpectedNull("title", "title", reader)
                    }
                }

                3 -> {
                    subtitle = stringAdapter.fromJson(reader)
                    if (subtitle == null) {
                        throw unexpectedNull("subtitle", "subtitle", reader)
                    }
                }

                4 -> {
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
        // The presence checks run in this fixed order, so when several keys are missing only the
        // first one, starting with id, is reported.
        if (id == null) {
            throw missingProperty("id", "id", reader)
        }
        if (imageUrl == null) {
            throw missingProperty("image_url", "image_url", reader)
        }
        if (title == null) {
            throw missingProperty("title", "title", reader)
        }
        if (subtitle == null) {
            throw missingProperty("subtitle", "subtitle", reader)
        }
        if (publishedFrom == null) {
            throw missingProperty("published_from", "published_from", reader)
        }
        return ListUpdate.Featured(
            id = id,
            imageUrl = imageUrl,
            title = title,
            subtitle = subtitle,
            publishedFrom = publishedFrom
        )
    }

    /**
     * A null value is rejected rather than written. The "image_url" name is not written here but
     * handed to MoshiHelper.writeEntry as nextName, after which the image URL value follows
     * directly.
     */
    override fun toJson(writer: JsonWriter, value_: ListUpdate.Featured?) {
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
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("published_from")
        zonedDateTimeAdapter.toJson(writer, value_.publishedFrom)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is only the starting capacity; GeneratedJsonAdapter(ListUpdate.Featured) has 41
        // characters.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("ListUpdate.Featured")
            append(')')
        }
    }
}
