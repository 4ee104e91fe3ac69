/*
 * Reads and writes PushToken as a JSON object with the keys token and device, both required, using
 * one String adapter for both. Unknown keys are skipped. A key given as JSON null throws
 * unexpectedNull inside the loop, and a key left out throws missingProperty when the object is
 * built.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PushTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushToken>() {
    private val options = JsonReader.Options.of("token",
        "device")

    /**
     * Serves both token and device, since the "token" argument only names the field that Moshi
     * reports.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "token")

    override fun toString() = "GeneratedJsonAdapter(PushToken)"

    override fun fromJson(reader: JsonReader): PushToken {
        reader.beginObject()
        var token: String? = null
        var device: String? = null
        // If a key appears twice it overwrites the earlier value, so the last value read wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                1 -> {
                    device = stringAdapter.fromJson(reader)
                    if (device == null) {
                        throw Util.unexpectedNull("device", "device", reader)
                    }
                }
            }
        }
        reader.endObject()
        return PushToken(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            device = device ?: throw Util.missingProperty("device", "device", reader)
        )
    }

    /**
     * Writes token before device, and a null PushToken throws instead of being written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: PushToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("device")
        stringAdapter.toJson(writer, value.device)
        writer.endObject()
    }
}
