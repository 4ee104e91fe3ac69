/*
 * Reads and writes a GeoJSON-style Point, where coordinates is a single position handled entirely
 * by the injected Position adapter. Reading accepts keys in any order, skips unknown keys, and
 * checks type and coordinates only after the object closes. Writing emits type, then coordinates.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.Point
import nu.veldezo.event_core.data.model.geojson.Position
import nu.veldezo.event_core.data.model.geojson.GeometryType

@Suppress("UNUSED")
class PointJsonAdapter(private val positionAdapter: JsonAdapter<Position>) : JsonAdapter<Point>() {

    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Point {
        var typeStr: GeometryType? = null
        var coordinates: Position? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    typeStr = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (ex: IllegalArgumentException) {
                        throw JsonDataException("'type' is not of Point at ${reader.path}", ex)
                    }
                }

                1 -> {
                    // The whole coordinates value is handed to the position adapter; a repeated
                    // key overwrites the earlier value, and a null result counts as missing below.
                    coordinates = positionAdapter.fromJson(reader)
                }

                else -> {
                    // Unmatched names stay unread after selectName, hence skipName before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Unlike the list-based adapters, the position itself is required: an object with only a
        // valid type fails on the last branch.
        return if (typeStr == null) {
            throw JsonDataException("Requires field : type is missing at ${reader.path}")
        } else if (typeStr != GeometryType.POINT) {
            throw JsonDataException("type is not of Point at ${reader.path}")
        } else if (coordinates == null) {
            throw JsonDataException("Requires field : coordinates is missing at ${reader.path}")
        } else {
            Point(coordinates)
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Point?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("type")
        writer.value(GeometryType.POINT.convertToString())
        writer.name("coordinates")
        positionAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }

}
