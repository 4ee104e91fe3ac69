/*
 * Reads and writes a GeoJSON LineString, parsing each coordinate straight from the stream with the
 * injected Position adapter. The type is checked only after the object ends. A line that keeps
 * fewer than two positions is returned as null instead of causing an error, so callers that drop
 * null geometries simply leave it out. Writing emits the positions in list order.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.GeometryType
import nu.veldezo.event_core.data.model.geojson.LineString
import nu.veldezo.event_core.data.model.geojson.Position

class LineStringJsonAdapter(val positionAdapter: JsonAdapter<Position>) :
    JsonAdapter<LineString>() {
    companion object {
        /**
         * Index 0 is "type" and 1 is "coordinates".
         */
        val OPTIONS: JsonReader.Options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): LineString? {
        val coordinates: MutableList<Position> = arrayListOf()
        var type: GeometryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    type = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (e: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of LineString at ${reader.path}",
                            e
                        )
                    }
                }
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Positions are read in place without any intermediate map; a null result
                        // from the Position adapter is skipped, and that lowers the count checked
                        // below.
                        positionAdapter.fromJson(reader)?.let(coordinates::add)
                    }
                    reader.endArray()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (type == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        // A wrong type throws, while too few positions only returns null: a LineString with one
        // coordinate yields null, but a Point body fails here.
        if (type != GeometryType.LINESTRING) {
            throw JsonDataException("'type' is not of LineString at ${reader.path}")
        }
        // A line string needs at least two positions
        if (coordinates.size < 2) return null
        return LineString(coordinates = coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LineString?) {
        when (value) {
            null -> writer.nullValue()
            else -> {
                writer.beginObject()
                writer.name("type").value(GeometryType.LINESTRING.convertToString())
                writer.name("coordinates").beginArray()
                // Writing applies no minimum count, so a LineString built in code with fewer than
                // two positions is still written.
                value.coordinates.forEach {
                    positionAdapter.toJson(writer, it)
                }
                writer.endArray()
                writer.endObject()
            }
        }
    }
}
