/*
 * Reads and writes ListUpdate.Partners as a JSON object with a single key, sponsors, whose value
 * is a list of Sponsor. One List<Sponsor> delegate does the element work in both directions.
 * fromJson skips every other key, and toJson writes only sponsors.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ListUpdate_PartnersJsonAdapter(moshi: Moshi) : JsonAdapter<ListUpdate.Partners>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sponsors")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can supply a list adapter that
     * handles each element as a Sponsor.
     */
    private val sponsorListAdapter: JsonAdapter<List<Sponsor>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Sponsor::class.java), emptySet(), "sponsors")

    override fun fromJson(reader: JsonReader): ListUpdate.Partners {
        var sponsors: List<Sponsor>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sponsors = sponsorListAdapter.fromJson(reader)
                    if (sponsors == null) {
                        throw unexpectedNull("sponsors", "sponsors", reader)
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

        // An empty array still yields an empty list and passes; only a missing key or a JSON null
        // is rejected.
        if (sponsors == null) {
            throw missingProperty("sponsors", "sponsors", reader)
        }

        return ListUpdate.Partners(
            sponsors = sponsors
        )
    }

    override fun toJson(writer: JsonWriter, value_: ListUpdate.Partners?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sponsors")
        sponsorListAdapter.toJson(writer, value_.sponsors)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ListUpdate.Partners)"
}
