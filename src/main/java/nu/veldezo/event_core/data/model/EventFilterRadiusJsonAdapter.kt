/*
 * Reads and writes EventFilterRadius as a JSON object with coordinates and distance keys. Nested
 * Moshi adapters, fetched once in the constructor, handle each value. fromJson collects both
 * values into locals and builds the object only after the closing brace. toJson emits both keys in
 * a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class EventFilterRadiusJsonAdapter(moshi: Moshi) : JsonAdapter<EventFilterRadius>() {

    /**
     * selectName returns a key's index in this list, so the order here must match the 0 and 1
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coordinates",
        "distance"
    )

    private val coordinatesAdapter: JsonAdapter<List<Double>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Double::class.javaObjectType
        ), emptySet(), "coordinates"
    )

    private val distanceAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "distance"
    )

    override fun toString(): String = "GeneratedJsonAdapter(EventFilterRadius)"

    override fun fromJson(reader: JsonReader): EventFilterRadius {
        var coordinates: List<Double>? = null
        var distance: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws immediately rather than leaving the
                // field unset.
                0 -> coordinates = coordinatesAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "coordinates", "coordinates", reader
                )
                1 -> distance = distanceAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "distance", "distance", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither field has a fallback: if a key never appeared, its local is still null and
        // missingProperty is thrown.
        return EventFilterRadius(
            coordinates = coordinates ?: throw missingProperty(
                "coordinates", "coordinates", reader
            ), distance = distance ?: throw missingProperty("distance", "distance", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EventFilterRadius?) {
        // Null is rejected instead of written; only a nullSafe-wrapped adapter writes null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.name("distance")
        distanceAdapter.toJson(writer, value.distance)
        writer.endObject()
    }
}
