/*
 * Reads and writes a timing loop as a JSON object with id, name, type, latitude, longitude,
 * distance and is_speed_based. Each value goes through the Moshi adapter for its type, and one
 * double adapter serves latitude, longitude and distance. fromJson takes the keys in any order,
 * skips unknown ones, requires the first six and lets is_speed_based fall back to false. Only
 * constructor properties are read or written, so the path index and wait-point flag set on a loop
 * later never reach the JSON.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TimingLoopJsonAdapter(moshi: Moshi) : JsonAdapter<TimingLoop>() {
    /**
     * The index of each name is what selectName returns, so the branches in fromJson must keep
     * this order, for example is_speed_based is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "latitude",
        "longitude", "distance", "is_speed_based")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val typeAdapter: JsonAdapter<TimingLoopType> = moshi.adapter(TimingLoopType::class.java,
        emptySet(), "type")

    /**
     * This one adapter is reused for all three numeric fields (latitude, longitude and distance),
     * since they share the Double type.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "latitude")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isSpeedBased")

    override fun fromJson(reader: JsonReader): TimingLoop {
        var id: Long? = null
        var name: String? = null
        var type: TimingLoopType? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var distance: Double? = null
        // Absent is_speed_based keeps the constructor's default of false.
        var isSpeedBased = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                3 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw unexpectedNull("latitude", "latitude", reader)
                4 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw unexpectedNull("longitude", "longitude", reader)
                5 -> distance = doubleAdapter.fromJson(reader)
                    ?: throw unexpectedNull("distance", "distance", reader)
                // A key that is present but null still fails: {"is_speed_based": null} throws,
                // while leaving the key out gives false.
                6 -> isSpeedBased = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("isSpeedBased", "is_speed_based", reader)
                -1 -> {
                    // An unknown key is dropped together with its value, so extra server fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each of the six required values that was never seen throws missingProperty here;
        // isSpeedBased is always set, so it needs no check.
        return TimingLoop(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            latitude = latitude ?: throw missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw missingProperty("longitude", "longitude", reader),
            distance = distance ?: throw missingProperty("distance", "distance", reader),
            isSpeedBased = isSpeedBased
        )
    }

    override fun toJson(writer: JsonWriter, value: TimingLoop?) {
        // Writing needs a non-null loop; nullable values need the adapter wrapped in nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        // Moshi's enum adapter uses the @Json names, so START is written as "start".
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("distance")
        doubleAdapter.toJson(writer, value.distance)
        // is_speed_based is always written, so the flag survives a write and read; pathIndex and
        // isWaitPoint are not written and are lost on such a round trip.
        writer.name("is_speed_based")
        booleanAdapter.toJson(writer, value.isSpeedBased)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimingLoop)"
}
