/*
 * Reads and writes ListUpdate.Sponsors as a JSON object holding only sponsors, a list of Sponsor,
 * through one List<Sponsor> delegate. Unknown keys are skipped on read, and the single key is
 * always written on output.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ListUpdate_SponsorsJsonAdapter(moshi: Moshi) : JsonAdapter<ListUpdate.Sponsors>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sponsors")

    /**
     * The parameterized type carries Sponsor as the element type, so Moshi can return a list
     * adapter that handles each element as a Sponsor.
     */
    private val sponsorListAdapter: JsonAdapter<List<Sponsor>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Sponsor::class.java), emptySet(), "sponsors")

    override fun fromJson(reader: JsonReader): ListUpdate.Sponsors {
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

        // An empty array yields an empty list and is accepted; only an absent key or a JSON null
        // fails.
        if (sponsors == null) {
            throw missingProperty("sponsors", "sponsors", reader)
        }

        return ListUpdate.Sponsors(
            sponsors = sponsors
        )
    }

    override fun toJson(writer: JsonWriter, value_: ListUpdate.Sponsors?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sponsors")
        sponsorListAdapter.toJson(writer, value_.sponsors)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ListUpdate.Sponsors)"
}
