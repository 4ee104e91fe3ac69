/*
 * Reads and writes a GeoJSON-style MultiPolygon, whose coordinates nest three arrays deep:
 * polygons, each a list of rings, each ring a list of positions. The injected Position adapter
 * handles the innermost values, while this class walks the nesting with matched begin and end
 * calls on the reader and writer. Keys may come in any order, unknown ones are skipped, and type
 * and coordinates are checked only after the object closes.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.MultiPolygon
import nu.veldezo.event_core.data.model.geojson.Position
import nu.veldezo.event_core.data.model.geojson.GeometryType

class MultiPolygonJsonAdapter(
    private val positionAdapter: JsonAdapter<Position>
) : JsonAdapter<MultiPolygon>() {

    companion object {
        /**
         * Key table for selectName; index 0 is type and index 1 is coordinates.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): MultiPolygon {
        val coordinates = mutableListOf<List<List<Position>>>()
        var typeStr: GeometryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    typeStr = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (ex: IllegalArgumentException) {
                        throw JsonDataException("'type' is not of MultiPolygon at ${reader.path}", ex)
                    }
                }

                // Example: [[[[0,0],[1,0],[1,1],[0,0]]]] yields one polygon holding one ring of
                // four positions. Each beginArray below pairs with the endArray after its loop, so
                // the reader returns to the same depth before the next key.
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val lineStrings = mutableListOf<List<Position>>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            val positions = mutableListOf<Position>()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                // Null positions are dropped, and an empty ring [] is still added
                                // as an empty list.
                                positionAdapter.fromJson(reader)?.let { positions.add(it) }
                            }
                            reader.endArray()
                            lineStrings.add(positions)
                        }
                        reader.endArray()
                        coordinates.add(lineStrings)
                    }
                    reader.endArray()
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
        // Only the outermost list is checked for emptiness, so [[]] passes as one polygon with no
        // rings, while a missing coordinates key fails like [].
        return if (typeStr == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        } else if (typeStr != GeometryType.MULTI_POLYGON) {
            throw JsonDataException("'type' is not of MultiPolygon at ${reader.path}")
        } else if (coordinates.isEmpty()) {
            throw JsonDataException("'cooridnates' must bean array of two or more line strings at ${reader.path}")
        } else MultiPolygon(coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: MultiPolygon?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("type")
        writer.value(GeometryType.MULTI_POLYGON.convertToString())
        writer.name("coordinates")
        writer.beginArray()
        // Writes the same three levels that fromJson reads: polygon array, then ring arrays, then
        // positions.
        value.coordinates.forEach { lineStringList ->
            writer.beginArray()
            lineStringList.forEach { lineString ->
                writer.beginArray()
                lineString.forEach { position -> positionAdapter.toJson(writer, position) }
                writer.endArray()

            }
            writer.endArray()
        }
        writer.endArray()
        writer.endObject()
    }
}
