/*
 * Reads and writes RankingMeta as a JSON object with two optional keys, linked_participant and
 * linked_participant_link. fromJson fills two nullable locals, ignores unknown keys and never
 * reports a missing property. A key that is absent or null therefore just leaves that field null.
 * toJson writes both keys in a fixed order through the same two adapters and rejects only a null
 * RankingMeta itself.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RankingMetaJsonAdapter(moshi: Moshi) : JsonAdapter<RankingMeta>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "linked_participant",
        "linked_participant_link",
    )

    private val participantAdapter: JsonAdapter<Participant?> = moshi.adapter(
        Participant::class.java,
        emptySet(),
        "linked_participant",
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "linked_participant_link",
    )

    override fun fromJson(reader: JsonReader): RankingMeta {
        var linkedParticipant: Participant? = null
        var linkedParticipantLink: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value. No bit mask is kept, because neither
            // RankingMeta parameter has a default.
            when (reader.selectName(options)) {
                0 -> linkedParticipant = participantAdapter.fromJson(reader)
                1 -> linkedParticipantLink = stringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return RankingMeta(
            linked_participant = linkedParticipant,
            linked_participant_link = linkedParticipantLink,
        )
    }

    override fun toJson(writer: JsonWriter, value: RankingMeta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("linked_participant")
        participantAdapter.toJson(writer, value.linked_participant)
        writer.name("linked_participant_link")
        stringAdapter.toJson(writer, value.linked_participant_link)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RankingMeta)"
}
