/*
 * Converts RankingFilter to and from JSON with Moshi. fromJson collects the four values by option
 * index into nullable locals and builds the object after the closing brace, throwing for any key
 * that was absent. toJson writes the values back under the same names.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

/**
 * Internal, so only code in the same module can construct it directly.
 */
internal class RankingFilterJsonAdapter(moshi: Moshi) : JsonAdapter<RankingFilter>() {
    private val options = JsonReader.Options.of(
        "rankingId",
        "eventId",
        "name",
        "parameters",
    )

    /**
     * One Long adapter serves both rankingId and eventId.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "rankingId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val parametersAdapter =
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "parameters",
        )

    /**
     * RankingFilter has no defaults, so there is no mask or reflective constructor; every key is
     * required.
     */
    override fun fromJson(reader: JsonReader): RankingFilter {
        // Null means not read yet; a JSON null that is present never lands here, because each read
        // throws unexpectedNull first.
        var rankingId: Long? = null
        var eventId: Long? = null
        var name: String? = null
        var parameters: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value replaces the earlier
            // one.
            when (reader.selectName(options)) {
                // The value must be a whole number that fits in a Long; a fractional number fails
                // instead of being truncated.
                0 -> rankingId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rankingId", "rankingId", reader)

                1 -> eventId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventId", "eventId", reader)

                // An empty string is accepted; only null is rejected.
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                // Keys and values must both be strings; a JSON null map is rejected, not treated
                // as empty.
                3 -> parameters = parametersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("parameters", "parameters", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are tolerated and dropped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys raise missingProperty naming the key, distinct from the unexpectedNull
        // raised for present nulls.
        return RankingFilter(
            rankingId = rankingId ?: throw Util.missingProperty("rankingId", "rankingId", reader),
            eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            parameters =
                parameters ?: throw Util.missingProperty(
                    "parameters",
                    "parameters",
                    reader,
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value: RankingFilter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always holds all four keys, which is exactly what fromJson needs to read it
        // back.
        writer.beginObject()
        // Keys keep camelCase names, unlike the snake_case used by Race.
        writer.name("rankingId")
        longAdapter.toJson(writer, value.rankingId)
        writer.name("eventId")
        longAdapter.toJson(writer, value.eventId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("parameters")
        parametersAdapter.toJson(writer, value.parameters)
        writer.endObject()
    }

    /**
     * The label shown when the adapter is printed, such as in logs or error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RankingFilter)"
}
