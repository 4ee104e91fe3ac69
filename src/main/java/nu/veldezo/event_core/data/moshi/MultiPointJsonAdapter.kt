/*
 * Reads and writes a GeoJSON-style MultiPoint object, delegating each coordinate to the injected
 * Position adapter so this class only handles the surrounding object and the outer array. Reading
 * collects the type and the position list in any key order and skips unknown keys. All validation
 * runs only after the object closes. Writing always emits type first, then coordinates.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.MultiPoint
import nu.veldezo.event_core.data.model.geojson.Position
import nu.veldezo.event_core.data.model.geojson.GeometryType

class MultiPointJsonAdapter(
    private val positionAdapter: JsonAdapter<Position>
) : JsonAdapter<MultiPoint>() {

    companion object {
        /**
         * Pre-encoded key table for selectName; index 0 is type and index 1 is coordinates,
         * matching the numbered branches in fromJson.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): MultiPoint {
        val coordinates = mutableListOf<Position>()
        var typeStr: GeometryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    typeStr = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (ex: IllegalArgumentException) {
                        throw JsonDataException("'type' is not of MultiPoint at ${reader.path}", ex)
                    }
                }

                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // A null result from the position adapter is dropped rather than stored,
                        // and a repeated coordinates key appends to the same list.
                        positionAdapter.fromJson(reader)?.let { coordinates.add(it) }
                    }
                    reader.endArray()
                }

                else -> {
                    // selectName returns -1 without consuming a name it does not know, so the name
                    // has to be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in order: missing type, then wrong type, then no positions, so an object with
        // neither key reports the missing type. An absent coordinates key and [] both leave the
        // list empty and fail the last check.
        return if (typeStr == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        } else if (typeStr != GeometryType.MULTI_POINT) {
            throw JsonDataException("'type' is not of MultiPoint at ${reader.path}")
        } else if (coordinates.isEmpty()) {
            throw JsonDataException("'cooridnates' must bean array of one ore more positions ${reader.path}")
        } else MultiPoint(coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: MultiPoint?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("type")
        writer.value(GeometryType.MULTI_POINT.convertToString())
        writer.name("coordinates")
        writer.beginArray()
        value.coordinates.forEach { position ->
            positionAdapter.toJson(writer, position)
        }
        writer.endArray()
        writer.endObject()
    }

}
