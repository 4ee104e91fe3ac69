/*
 * Reads and writes CountryCount as a JSON object with country and count keys; both are required
 * and unknown keys are ignored.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.country.Country

class CountryCountJsonAdapter(moshi: Moshi) : JsonAdapter<CountryCount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("country", "count")

    private val countryAdapter: JsonAdapter<Country> = moshi.adapter(Country::class.java, emptySet(), "country")

    /**
     * Adapter for the primitive int, so a JSON null for count is caught by the unexpectedNull
     * check in fromJson.
     */
    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

    override fun fromJson(reader: JsonReader): CountryCount {
        var country: Country? = null
        // Held as a nullable Int so that an absent count key can be told apart from a count of
        // zero.
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> country = countryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                1 -> count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with country but no count key throws missingProperty for count rather
        // than producing a count of 0.
        return CountryCount(
            country = country ?: throw Util.missingProperty("country", "country", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CountryCount?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("country")
        countryAdapter.toJson(writer, value_.country)
        writer.name("count")
        countAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CountryCount)"
}
