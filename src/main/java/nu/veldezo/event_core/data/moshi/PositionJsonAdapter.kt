/*
 * Converts a position between its JSON array form and a Position, reading every number but keeping
 * only the first two or three. Writing emits two numbers, plus a third only when altitude is set.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.Position

class PositionJsonAdapter : JsonAdapter<Position>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Position {
        val coord = mutableListOf<Double>()
        reader.beginArray()
        while (reader.hasNext()) {
            coord.add(reader.nextDouble())
        }
        reader.endArray()
        // Example: [10.5, 59.9] gives a null third value via getOrNull, [1,2,3,4] keeps three
        // values, and [7] throws here.
        if (coord.size < 2) {
            throw JsonDataException("Coordinates must have at least two values, missing values at ${reader.path}")
        }
        return Position(coord[0], coord[1], coord.getOrNull(2))
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Position?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginArray()
        writer.value(value.longitude)
        writer.value(value.latitude)
        value.altitude?.let { writer.value(it) }
        writer.endArray()
    }


}
