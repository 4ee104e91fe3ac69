/*
 * Reads and writes DateRange as a JSON object with start, end and isPreset keys. fromJson matches
 * names against fixed options, hands each value to a per-property adapter, and records which
 * optional keys appeared in a bit mask. When one is absent, the Kotlin default-arguments
 * constructor is found once by reflection, cached, and given that mask.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.time.ZonedDateTime
import kotlin.collections.emptySet
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class DateRangeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DateRange>() {
    /**
     * Indices 0, 1 and 2 match the when branches in fromJson, and an unknown name selects -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "isPreset")

    private val startAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java, emptySet(),
        "start")

    private val endAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java, emptySet(),
        "end")

    private val isPresetAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isPreset")

    /**
     * Volatile so that a constructor looked up on one thread is seen by others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DateRange>? = null

    override fun fromJson(reader: JsonReader): DateRange {
        var start: ZonedDateTime? = null
        var end: ZonedDateTime? = null
        var isPreset: Boolean = false
        // Cleared bits mark the optional properties that were present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for start fails here, while a missing start fails after the loop.
                0 -> start = startAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
                1 -> {
                    end = endAdapter.fromJson(reader)
                    // Bit value 2 stands for end and 4 for isPreset; start has no bit because it
                    // has no default.
                    mask = mask and 2.inv()
                }
                2 -> {
                    isPreset = isPresetAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPreset", "isPreset", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 2 and 4 cleared is -7, so both optional keys were present. For example,
        // with only end present the mask is -3 and the reflective path runs.
        if (mask == -7) {
            return DateRange(
                start = start ?: throw Util.missingProperty("start", "start", reader),
                end = end,
                isPreset = isPreset
            )
        }
        // Some properties are missing, so let the default-arguments constructor fill them in.
        val localConstructor: Constructor<DateRange> = constructorRef
            ?: DateRange::class.java.getDeclaredConstructor(ZonedDateTime::class.java, ZonedDateTime::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        // Set bits in the mask make the constructor use defaults for those parameters, so a
        // missing isPreset's false is ignored; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            start ?: throw Util.missingProperty("start", "start", reader),
            end,
            isPreset,
            mask,
            null
        )
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DateRange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        startAdapter.toJson(writer, value.start)
        writer.name("end")
        endAdapter.toJson(writer, value.end)
        writer.name("isPreset")
        isPresetAdapter.toJson(writer, value.isPreset)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("DateRange").append(')') }
}
