/*
 * Converts BasicStatistics to and from {"value": int, "subtitle": string}. fromJson collects both
 * keys in any order and skips unknown keys. It throws if either key is null or missing. toJson
 * always writes value first, then subtitle.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class BasicStatisticsJsonAdapter(moshi: Moshi) : JsonAdapter<BasicStatistics>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "value",
        "subtitle"
    )

    /**
     * Decimals such as 1.5, or numbers outside the Int range, fail here instead of being
     * truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "value"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subtitle"
    )

    override fun fromJson(reader: JsonReader): BasicStatistics {
        var value: Int? = null
        var subtitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name the property "value__" along with the JSON name "value". So a null
                // reads as 'value__' (JSON name 'value') in the message.
                0 -> value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                1 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after the object ends, so {"value":3} fails for subtitle
        // at that point.
        return BasicStatistics(
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BasicStatistics?) {
        // A null BasicStatistics is rejected here. To write nullable values, use nullSafe().
        val value_ = Objects.requireNonNull<BasicStatistics>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BasicStatistics)"
}
