/*
 * Converts a ListUpdate.ParticipantFinished to and from a JSON object with the keys title,
 * participant and published_from. The constructor asks the given Moshi for one delegate adapter
 * per value type, and fromJson and toJson send each property through the delegate for its type.
 * fromJson gathers values into nullable locals while it walks the object and builds the result
 * only after the object is closed, so every key must be present. toJson always writes all three
 * keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.time.ZonedDateTime

class ListUpdate_ParticipantFinishedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ListUpdate.ParticipantFinished>() {
    /**
     * selectName returns the position of a matched key in this list, so the branches 0, 1 and 2 in
     * fromJson stand for title, participant and published_from; reordering the list means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "participant", "published_from")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val participantAdapter: JsonAdapter<Participant> =
        moshi.adapter(Participant::class.java, emptySet(), "participant")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "published_from")

    /**
     * A key that appears twice keeps its last value, because each branch simply overwrites its
     * local. A JSON null for any known key fails at once with unexpectedNull rather than waiting
     * for the checks after the loop.
     */
    override fun fromJson(reader: JsonReader): ListUpdate.ParticipantFinished {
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

        // These checks run only after endObject, so a payload such as {"title":"x"} is read to its
        // end and then fails with missingProperty for participant, the first absent key in this
        // order.
        if (title == null) {
            throw missingProperty("title", "title", reader)
        }

        if (participant == null) {
            throw missingProperty("participant", "participant", reader)
        }

        if (publishedFrom == null) {
            throw missingProperty("published_from", "published_from", reader)
        }

        return ListUpdate.ParticipantFinished(
            title = title,
            participant = participant,
            publishedFrom = publishedFrom
        )
    }

    override fun toJson(writer: JsonWriter, value_: ListUpdate.ParticipantFinished?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(ListUpdate.ParticipantFinished)"
}
