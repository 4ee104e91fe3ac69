/*
 * Converts Notification.General to and from a JSON object with six keys: an ID, an optional image
 * URL, a title, a message, a creation time and an optional read time. fromJson stores the keys as
 * they arrive and builds the object only after the whole JSON object has been consumed. toJson
 * writes the same six keys back in a fixed order. The Moshi instance passed in must supply
 * adapters for Long, String and ZonedDateTime.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class Notification_GeneralJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Notification.General>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so adding or reordering
     * a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("id",
                "image_url",
                "title",
                "message",
                "created_at",
                "read_at")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "image_url")

    /**
     * The same non-null String adapter is reused for both title and message.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "created_at")

    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "read_at")

    override fun fromJson(reader: JsonReader): Notification.General {
        var id: Long? = null
        var imageUrl: String? = null
        var title: String? = null
        var message: String? = null
        var createdAt: ZonedDateTime? = null
        var readAt: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"id":3,"title":"T","created_at":...} fills id, title and createdAt.
            // message stays null, so the constructor call below throws a missing-property error
            // for "message".
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                // Both optional keys accept either an explicit null or no key at all, and either
                // way the result is null.
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                // A created_at value that is present but null is rejected here and is not treated
                // as missing.
                4 -> createdAt = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created_at",
                        "created_at", reader)
                5 -> readAt = nullableZonedDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required local is checked in constructor order. The first one still null ends
        // parsing with an error that names its JSON key.
        return Notification.General(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                imageUrl = imageUrl,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                createdAt = createdAt ?: throw Util.missingProperty("created_at", "created_at", reader),
                readAt = readAt
                )
    }

    override fun toJson(writer: JsonWriter, value: Notification.General?) {
        if (value == null) {
            // This adapter does not write JSON null for a null value itself, so a nullable use
            // needs the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("created_at")
        zonedDateTimeAdapter.toJson(writer, value.createdAt)
        writer.name("read_at")
        nullableZonedDateTimeAdapter.toJson(writer, value.readAt)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Notification.General").append(')')
    }
}
