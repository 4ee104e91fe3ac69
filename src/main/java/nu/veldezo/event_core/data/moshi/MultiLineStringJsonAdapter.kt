/*
 * Reads and writes a GeoJSON MultiLineString as a list of position lists, parsing each position
 * straight from the stream with the injected Position adapter. The type and the coordinate count
 * are checked only after the object has ended. Unlike LineStringJsonAdapter, no minimum length is
 * applied to each inner line, and an empty or missing coordinate array throws instead of returning
 * null. Writing emits the nested arrays in list order.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.GeometryType
import nu.veldezo.event_core.data.model.geojson.MultiLineString
import nu.veldezo.event_core.data.model.geojson.Position

class MultiLineStringJsonAdapter(val positionAdapter: JsonAdapter<Position>) :
    JsonAdapter<MultiLineString>() {
    companion object {
        /**
         * Index 0 is "type" and 1 is "coordinates"; other names are skipped.
         */
        val OPTIONS: JsonReader.Options = JsonReader.Options.of("type", "coordinates")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): MultiLineString? {
        // Each inner list holds one line's positions, in input order.
        val coordinates: MutableList<List<Position>> = arrayListOf()
        var type: GeometryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    type = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (e: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of MultiLineString at ${reader.path}",
                            e
                        )
                    }
                }
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // A fresh list per inner array; positions for which the adapter returns
                        // null are left out of it.
                        val lineString = arrayListOf<Position>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            positionAdapter.fromJson(reader)?.let(lineString::add)
                        }
                        reader.endArray()
                        // Inner lines are added whatever their length, so an empty or
                        // single-position line is kept.
                        coordinates.add(lineString)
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
        if (type != GeometryType.MULTI_LINE_STRING) {
            throw JsonDataException("'type' is not of MultiLineString at ${reader.path}")
        }
        // Only the outer list is checked: [] or a missing "coordinates" throws, while [[]] passes
        // as one empty line.
        if (coordinates.isEmpty()) {
            throw JsonDataException("'cooridnates' must bean array of two or more line strings at ${reader.path}")
        }
        return MultiLineString(coordinates = coordinates)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: MultiLineString?) {
        when (value) {
            null -> writer.nullValue()
            else -> {
                writer.beginObject()
                writer.name("type").value(GeometryType.MULTI_LINE_STRING.convertToString())
                writer.name("coordinates").beginArray()
                // Each inner list becomes its own nested array, and empty lists are written as [].
                value.coordinates.forEach { positionArray ->
                    writer.beginArray()
                    positionArray.forEach {
                        positionAdapter.toJson(writer, it)
                    }
                    writer.endArray()
                }
                writer.endArray()
                writer.endObject()
            }
        }
    }
}
