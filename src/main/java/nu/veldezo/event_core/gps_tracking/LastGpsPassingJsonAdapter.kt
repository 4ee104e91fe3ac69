/*
 * Reads and writes LastGpsPassing as a JSON object with timeline, time and speed keys, passing
 * each value to an adapter taken from the Moshi instance. fromJson records which keys were present
 * in a bit mask. When all three keys appear, it calls the primary constructor. Otherwise it calls
 * Kotlin's synthetic default-argument constructor, found by reflection and cached, so missing keys
 * take the data class defaults.
 */
package nu.veldezo.event_core.gps_tracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.TimingLoop

class LastGpsPassingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LastGpsPassing>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("timeline", "time", "speed")

    private val timelineAdapter: JsonAdapter<TimingLoop?> =
        moshi.adapter(
            TimingLoop::class.java,
            emptySet(),
            "timeline"
        )

    private val timeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(
            ZonedDateTime::class.java,
            emptySet(),
            "time"
        )

    private val speedAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.javaPrimitiveType!!,
            emptySet(),
            "speed"
        )

    @Volatile
    private var constructorRef: Constructor<LastGpsPassing>? = null

    override fun fromJson(reader: JsonReader): LastGpsPassing? {
        var timeline: TimingLoop? = null
        var time: ZonedDateTime? = null
        // Starts at 0.0, but a present speed key replaces it; an explicit JSON null for speed
        // throws below.
        var speed: Double? = 0.0

        // All bits start set; bits 0, 1 and 2 are cleared when timeline, time and speed are read.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timeline = timelineAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt() // timeline is optional
                }

                1 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        // An explicit null for time or speed is rejected, because neither property
                        // accepts null.
                        throw Util.unexpectedNull(
                            "time",
                            "time",
                            reader
                        )
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    speed = speedAdapter.fromJson(reader)
                    if (speed == null) {
                        throw Util.unexpectedNull(
                            "speed",
                            "speed",
                            reader
                        )
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                -1 -> {
                    // Keys outside options are skipped together with their values, so unknown
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All three keys present leave 0xFFFFFFF8. A body with only speed leaves 0xFFFFFFFB, and
        // its set bits 0 and 1 make the synthetic constructor use the defaults null and
        // DateFormatter.now() for timeline and time.
        val result =
            if (mask == 0xFFFFFFF8.toInt()) {
                LastGpsPassing(
                    timeline = timeline,
                    time = time!!,
                    speed = speed!!
                )
            } else {
                var constructor = constructorRef
                if (constructor == null) {
                    constructor = LastGpsPassing::class.java.getDeclaredConstructor(
                        TimingLoop::class.java,
                        ZonedDateTime::class.java,
                        Double::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                }

                // The trailing null fills the DefaultConstructorMarker parameter.
                constructor.newInstance(
                    timeline,
                    time,
                    speed,
                    mask,
                    null
                )
            }

        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: LastGpsPassing?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are written every time, in the same order that fromJson's options list
        // them.
        writer.beginObject()

        writer.name("timeline")
        timelineAdapter.toJson(writer, value.timeline)

        writer.name("time")
        timeAdapter.toJson(writer, value.time)

        writer.name("speed")
        speedAdapter.toJson(writer, value.speed)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(LastGpsPassing)"
}
