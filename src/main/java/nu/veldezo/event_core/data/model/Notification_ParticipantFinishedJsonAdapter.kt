/*
 * Converts Notification.ParticipantFinished to and from a JSON object whose "participant" key
 * holds a nested object. That nested object is handled by whatever Participant adapter the Moshi
 * instance provides. Unlike the article and general shapes, this one has no image_url or message.
 * fromJson collects the five keys in any order, ignores unknown ones, and requires every key
 * except read_at.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class Notification_ParticipantFinishedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Notification.ParticipantFinished>() {
    /**
     * The order of these names sets the indexes that the when in fromJson matches, so the two must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("id",
                "title",
                "participant",
                "created_at",
                "read_at")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * Reading and writing the nested participant is handed off to this adapter, so any rules for
     * its inner fields live there and not in this class.
     */
    private val participantAdapter: JsonAdapter<Participant> =
            moshi.adapter(Participant::class.java, emptySet(), "participant")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "created_at")

    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "read_at")

    override fun fromJson(reader: JsonReader): Notification.ParticipantFinished {
        var id: Long? = null
        var title: String? = null
        var participant: Participant? = null
        var createdAt: ZonedDateTime? = null
        var readAt: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: a body with id, title, a participant object and created_at, but no read_at,
            // gives readAt null. A body with "participant":null throws at that key.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                // The nested adapter consumes the whole participant object. The outer loop then
                // resumes at the next key of this object.
                2 -> participant = participantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participant", "participant", reader)
                3 -> createdAt = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created_at",
                        "created_at", reader)
                4 -> readAt = nullableZonedDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required value is checked in constructor order, so when several are missing, the
        // error names id before title, participant and created_at.
        return Notification.ParticipantFinished(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                participant = participant ?: throw Util.missingProperty("participant",
                        "participant", reader),
                createdAt = createdAt ?: throw Util.missingProperty("created_at", "created_at", reader),
                readAt = readAt
                )
    }

    override fun toJson(writer: JsonWriter, value: Notification.ParticipantFinished?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("participant")
        // The participant is written as a nested object between title and created_at, matching the
        // key order used elsewhere in toJson.
        participantAdapter.toJson(writer, value.participant)
        writer.name("created_at")
        zonedDateTimeAdapter.toJson(writer, value.createdAt)
        writer.name("read_at")
        nullableZonedDateTimeAdapter.toJson(writer, value.readAt)
        writer.endObject()
    }

    /**
     * The capacity only sizes the builder for this longer label.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("Notification.ParticipantFinished").append(')')
    }
}
