/*
 * Reads and writes ProfileQr as a JSON object with the keys id and pin. Reading skips unknown
 * keys, requires a non-null id and accepts a pin that is null or missing, leaving it null.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ProfileQrJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileQr>() {
    private val options = JsonReader.Options.of("id",
        "pin")

    private val idAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    private val pinAdapter = moshi.adapter<String>(String::class.java, emptySet(), "pin")

    override fun toString() = "GeneratedJsonAdapter(ProfileQr)"

    override fun fromJson(reader: JsonReader): ProfileQr {
        reader.beginObject()
        var profileId: Long? = null
        var pin: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null id fails at once with unexpectedNull, while an absent id fails
                    // after the loop with missingProperty. If the key appears twice, the later
                    // value wins.
                    profileId = idAdapter.fromJson(reader)
                    if (profileId == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> pin = pinAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ProfileQr(
            id = profileId ?: throw Util.missingProperty("id", "id", reader),
            pin = pin
        )
    }

    /**
     * Writes id and then pin. A null pin is passed to pinAdapter, so its output depends on that
     * adapter and on the writer's null settings, and a null ProfileQr throws.
     */
    override fun toJson(writer: JsonWriter, value: ProfileQr?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("pin")
        pinAdapter.toJson(writer, value.pin)
        writer.endObject()
    }
}
