/*
 * Converts a ListUpdate.ParticipantStarted to and from a JSON object keyed title, participant and
 * published_from. Moshi supplies one delegate per value type at construction, and both directions
 * pass each property through the delegate for its type. While walking the object, fromJson stores
 * what it finds in nullable locals, and it builds the result only after the object closes, which
 * makes all three keys required. toJson writes every key, always in the same order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.time.ZonedDateTime

class ListUpdate_ParticipantStartedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ListUpdate.ParticipantStarted>() {
    /**
     * The index that selectName returns follows this list, so 0 is title, 1 is participant and 2
     * is published_from in the when below; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "participant", "published_from")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val participantAdapter: JsonAdapter<Participant> =
        moshi.adapter(Participant::class.java, emptySet(), "participant")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "published_from")

    /**
     * If a payload repeats a key, the later value wins, since each branch replaces its local. An
     * explicit null is rejected immediately through unexpectedNull; an absent key is only caught
     * after the loop.
     */
    override fun fromJson(reader: JsonReader): ListUpdate.ParticipantStarted {
        var title: String? = null
        var participant: Participant? = null
        var publishedFrom: ZonedDateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw unexpectedNull("title", "title", reader)
                    }
                }

                1 -> {
                    participant = participantAdapter.fromJson(reader)
                    if (participant == null) {
                        throw unexpectedNull("participant", "participant", reader)
                    }
                }

                2 -> {
                    publishedFrom = zonedDateTimeAdapter.fromJson(reader)
                    if (publishedFrom == null) {
                        throw unexpectedNull("published_from", "published_from", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The object has already been consumed by endObject before these run. For example,
        // {"participant":{...},"published_from":"..."} parses fully and then throws
        // missingProperty for title.
        if (title == null) {
            throw missingProperty("title", "title", reader)
        }

        if (participant == null) {
            throw missingProperty("participant", "participant", reader)
        }

        if (publishedFrom == null) {
            throw missingProperty("published_from", "published_from", reader)
        }

        return ListUpdate.ParticipantStarted(
            title = title,
            participant = participant,
            publishedFrom = publishedFrom
        )
    }

    override fun toJson(writer: JsonWriter, value_: ListUpdate.ParticipantStarted?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("participant")
        participantAdapter.toJson(writer, value_.participant)

        writer.name("published_from")
        zonedDateTimeAdapter.toJson(writer, value_.publishedFrom)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ListUpdate.ParticipantStarted)"
}
