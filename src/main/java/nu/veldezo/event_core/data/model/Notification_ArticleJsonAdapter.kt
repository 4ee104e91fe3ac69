/*
 * Converts Notification.Article to and from a flat JSON object with seven keys. fromJson accepts
 * the keys in any order and stores each one in a nullable local. It checks the required values
 * only after the object closes. toJson always writes the keys in one fixed order. All field
 * adapters come from the Moshi passed in, so that instance must be able to handle ZonedDateTime.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class Notification_ArticleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Notification.Article>() {
    /**
     * Each name's position in this list is the index that selectName returns. The when branches in
     * fromJson must keep the same numbering as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("id",
                "image_url",
                "title",
                "message",
                "article_id",
                "created_at",
                "read_at")

    /**
     * This single Long adapter is reused for both id and article_id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "image_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * Moshi has no built-in ZonedDateTime support, so this lookup fails when the class is
     * constructed unless an adapter is registered on moshi.
     */
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "created_at")

    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "read_at")

    override fun fromJson(reader: JsonReader): Notification.Article {
        var id: Long? = null
        var imageUrl: String? = null
        var title: String? = null
        var message: String? = null
        var articleId: Long? = null
        var createdAt: ZonedDateTime? = null
        var readAt: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: for
            // {"category":"article","id":5,"title":"T","message":"M","article_id":9,"created_at":...},
            // the category key returns -1 and is skipped. The other keys fill their locals, and
            // imageUrl and readAt stay null. If a key is repeated, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at that key, before the
                // missing-property checks below are reached.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                4 -> articleId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article_id",
                        "article_id", reader)
                5 -> createdAt = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created_at",
                        "created_at", reader)
                6 -> readAt = nullableZonedDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared is reported here, after endObject. The arguments are
        // evaluated left to right, so the error names the first missing value in constructor
        // order.
        return Notification.Article(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                imageUrl = imageUrl,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                articleId = articleId ?: throw Util.missingProperty("article_id", "article_id",
                        reader),
                createdAt = createdAt ?: throw Util.missingProperty("created_at", "created_at", reader),
                readAt = readAt
                )
    }

    override fun toJson(writer: JsonWriter, value: Notification.Article?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        // A null imageUrl passes through the nullable adapter. Whether "image_url" then appears in
        // the output depends on the writer's serializeNulls setting, and the same holds for
        // read_at.
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("article_id")
        longAdapter.toJson(writer, value.articleId)
        writer.name("created_at")
        zonedDateTimeAdapter.toJson(writer, value.createdAt)
        writer.name("read_at")
        nullableZonedDateTimeAdapter.toJson(writer, value.readAt)
        writer.endObject()
    }

    /**
     * The capacity is only a size hint for the builder.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Notification.Article").append(')')
    }
}
