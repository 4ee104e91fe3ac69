/*
 * Reads and writes RaceStats as a JSON object with Moshi. The four integer properties share one
 * Int adapter, and the two records share one String adapter. fromJson stores each value it meets,
 * nulls included, and clears one mask bit per property. When all six appeared it calls the plain
 * constructor; otherwise it calls the default-arguments constructor, looked up once by reflection
 * and cached. toJson writes all six names in the order of the options table.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class RaceStatsJsonAdapter(moshi: Moshi) : JsonAdapter<RaceStats>() {
    @Volatile
    private var constructorRef: Constructor<RaceStats>? = null

    private val options = JsonReader.Options.of(
        "total_participants_count",
        "male_participants_count",
        "female_participants_count",
        "male_record",
        "female_record",
        "average_age",
    )

    /**
     * javaObjectType asks for the boxed Integer type, which matches the Int? properties and the
     * Integer parameters of the constructor lookup below.
     */
    private val integerAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "total_participants_count")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "male_record")

    override fun fromJson(reader: JsonReader): RaceStats {
        var totalParticipantsCount: Int? = null
        var maleParticipantsCount: Int? = null
        var femaleParticipantsCount: Int? = null
        var maleRecord: String? = null
        var femaleRecord: String? = null
        var averageAge: Int? = null
        // A cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // No branch checks for null: a JSON null is stored and still clears its bit, so that
            // property ends up null rather than taking its default.
            when (reader.selectName(options)) {
                0 -> {
                    totalParticipantsCount =
                        integerAdapter.fromJson(reader)
                    // Bit i matches constructor parameter i, from 0x1 for total_participants_count
                    // to 0x20 for average_age.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    maleParticipantsCount =
                        integerAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    femaleParticipantsCount =
                        integerAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    maleRecord = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    femaleRecord = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    averageAge = integerAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the six low bits cleared, meaning every property appeared. Example: JSON
        // with only total_participants_count gives -1 and ~0x1, which is -2, so the defaults path
        // runs; the male and female counts then take 0, and the records and average age take null.
        if (mask == -64) {
            return RaceStats(
                totalParticipantsCount,
                maleParticipantsCount,
                femaleParticipantsCount,
                maleRecord,
                femaleRecord,
                averageAge,
            )
        } else {
            // Missing properties take RaceStats' default values through its synthetic constructor
            val localConstructor: Constructor<RaceStats> = this.constructorRef
                ?: RaceStats::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // mask keeps set bits for absent properties, whose defaults the constructor applies;
            // the final null fills the marker parameter.
            return localConstructor.newInstance(
                totalParticipantsCount,
                maleParticipantsCount,
                femaleParticipantsCount,
                maleRecord,
                femaleRecord,
                averageAge,
                mask,
                null,
            )
        }
    }

    /**
     * Passes all six properties, null or not, to their adapters under the names fromJson reads; a
     * null RaceStats throws instead of being written.
     */
    override fun toJson(writer: JsonWriter, value: RaceStats?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_participants_count")
        integerAdapter.toJson(writer, value.total_participants_count)
        writer.name("male_participants_count")
        integerAdapter.toJson(writer, value.male_participants_count)
        writer.name("female_participants_count")
        integerAdapter.toJson(writer, value.female_participants_count)
        writer.name("male_record")
        stringAdapter.toJson(writer, value.male_record)
        writer.name("female_record")
        stringAdapter.toJson(writer, value.female_record)
        writer.name("average_age")
        integerAdapter.toJson(writer, value.average_age)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RaceStats)"
}
