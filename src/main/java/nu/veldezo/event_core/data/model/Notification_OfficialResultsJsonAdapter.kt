/*
 * Converts Notification.OfficialResults to and from a JSON object with five keys. It has no
 * message field, and only id, title and created_at are required. fromJson collects values in any
 * order and skips keys it does not know, such as the "category" label. toJson emits all five keys
 * in a fixed order, and the writer's null setting decides whether null optional values appear.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class Notification_OfficialResultsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Notification.OfficialResults>() {
    /**
     * selectName returns each name's position in this list, and these positions are the branch
     * numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("id",
                "image_url",
                "title",
                "created_at",
                "read_at")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "image_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "created_at")

    /**
     * This adapter is looked up with the same ZonedDateTime type as the one above. It is declared
     * nullable because read_at may be null in the JSON.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "read_at")

    override fun fromJson(reader: JsonReader): Notification.OfficialResults {
        var id: Long? = null
        var imageUrl: String? = null
        var title: String? = null
        var createdAt: ZonedDateTime? = null
        var readAt: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"id":7,"title":"Results","created_at":...,"read_at":null,"extra":1} gives
            // readAt null. "extra" is skipped through the -1 branch, and the object is built with
            // no image URL.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                // A key that is present with a null value fails immediately. A key that is absent
                // fails only after the whole object is read.
                3 -> createdAt = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created_at", "created_at", reader)
                4 -> readAt = nullableZonedDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only imageUrl and readAt may be null when the object is built. Each other value left
        // unset throws a missing-property error for its JSON key.
        return Notification.OfficialResults(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                imageUrl = imageUrl,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                createdAt = createdAt ?: throw Util.missingProperty("created_at", "created_at", reader),
                readAt = readAt
                )
    }

    /**
     * A null value is rejected rather than written. Nothing is written to the writer before the
     * check, so the output is left untouched.
     */
    override fun toJson(writer: JsonWriter, value: Notification.OfficialResults?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("created_at")
        zonedDateTimeAdapter.toJson(writer, value.createdAt)
        writer.name("read_at")
        nullableZonedDateTimeAdapter.toJson(writer, value.readAt)
        writer.endObject()
    }

    /**
     * A larger size hint is used here because the type name in the label is longer.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("Notification.OfficialResults").append(')')
    }
}
