/*
 * Reads and writes a GeoJSON-style Polygon whose coordinates are a list of rings, each ring a list
 * of positions parsed by the injected Position adapter. This class handles the object and the two
 * array levels. Keys may appear in any order, unknown keys are skipped, and type and coordinates
 * are checked only after the object closes.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.Polygon
import nu.veldezo.event_core.data.model.geojson.Position
import nu.veldezo.event_core.data.model.geojson.GeometryType

class PolygonJsonAdapter(
    private val positionAdapter: JsonAdapter<Position>
) : JsonAdapter<Polygon>() {

    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Polygon {
        val coordinates = mutableListOf<List<Position>>()
        var typeStr: GeometryType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    typeStr = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (ex: IllegalArgumentException) {
                        throw JsonDataException("'type' is not of Polygon at ${reader.path}", ex)
                    }
                }

                // Example: [[[0,0],[1,0],[1,1],[0,0]],[[0.2,0.2],[0.5,0.2],[0.2,0.2]]] gives two
                // rings of four and three positions, kept in input order; a repeated coordinates
                // key appends more rings.
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val positions = mutableListOf<Position>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // Null results from the position adapter are skipped, so a ring may
                            // end up shorter than its JSON array, or empty.
                            positionAdapter.fromJson(reader)?.let { positions.add(it) }
                        }
                        reader.endArray()
                        coordinates.add(positions)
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
        // Only the outer ring list must be non-empty; coordinates [[]] passes with one empty ring,
        // and a missing coordinates key fails like [].
        return if (typeStr == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        } else if (typeStr != GeometryType.POLYGON) {
            throw JsonDataException("'type' is not of Polygon at ${reader.path}")
        } else if (coordinates.isEmpty()) {
            throw JsonDataException("'coordinates' must bean array of two or more line strings at ${reader.path}")
        } else Polygon(coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Polygon?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("type")
        writer.value(GeometryType.POLYGON.convertToString())
        writer.name("coordinates")
        writer.beginArray()
        // Each element here is a ring, written as its own inner array of positions.
        value.coordinates.forEach { position ->
            writer.beginArray()
            position.forEach {
                positionAdapter.toJson(writer, it)
            }
            writer.endArray()
        }
        writer.endArray()
        writer.endObject()

    }

}
