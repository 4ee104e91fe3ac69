/*
 * Converts Ranking to and from a JSON object with the keys id, name, race_id, status and
 * filterable, passing each value to a Moshi adapter for its type. fromJson reads the keys in any
 * order into nullable locals and skips unknown keys. It also keeps a bit mask that records whether
 * filterable was seen. After the object ends, it checks the four required values and then builds
 * the Ranking. It calls the plain constructor if filterable was read, and otherwise the reflective
 * default-arguments constructor so that Ranking's own default applies. toJson writes all five keys
 * in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankingJsonAdapter(moshi: Moshi) : JsonAdapter<Ranking>() {

    /**
     * The positions of these names are the numbers that selectName returns in fromJson, so
     * reordering them means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "race_id",
        "status",
        "filterable",
    )

    /**
     * One long adapter serves both id and race_id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val rankingStatusAdapter: JsonAdapter<RankingStatus> = moshi.adapter(
        RankingStatus::class.java,
        emptySet(),
        "status",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "filterable",
    )

    /**
     * Filled the first time filterable is missing and reused afterwards. It is volatile so that a
     * reference stored by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<Ranking>? = null

    override fun fromJson(reader: JsonReader): Ranking {
        var id: Long? = null
        var name: String? = null
        var raceId: Long? = null
        var status: RankingStatus? = null
        // Starts as false only so that it is non-null. When the key is absent, the mask makes the
        // constructor ignore this value.
        var filterable: Boolean? = false

        // Bits still set mark parameters that take their default value
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for an unknown key. A repeated key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // A JSON null for a required key throws at once, whereas an absent key throws only
                // after the whole object has been read.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> raceId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("race_id", "race_id", reader)

                3 -> status = rankingStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                4 -> {
                    filterable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("filterable", "filterable", reader)
                    // Clears bit 4, which is filterable's parameter position, so -1 becomes -17
                    // (-0x11) to show that the value was supplied.
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so extra fields
                    // in the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -0x11 means filterable was read, so the plain constructor is enough. filterable!! cannot
        // fail, because bit 4 is cleared only after filterable is assigned.
        if (mask == -0x11) {
            return Ranking(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                raceId = raceId ?: throw Util.missingProperty("race_id", "race_id", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                filterable = filterable!!,
            )
        }

        // Reached when filterable was absent. It looks up Kotlin's synthetic constructor, which
        // takes the five fields followed by an Int mask and a marker, in that order.
        val constructor = constructorRef ?: Ranking::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            String::class.java,
            Long::class.javaPrimitiveType,
            RankingStatus::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Set bits in mask tell the constructor to use declared defaults. Here mask is still -1,
        // so filterable gets Ranking's default instead of the false passed in, and the trailing
        // null fills the marker slot.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            raceId ?: throw Util.missingProperty("race_id", "race_id", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            filterable,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: Ranking?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order the input JSON used.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("race_id")
        longAdapter.toJson(writer, value.raceId)
        writer.name("status")
        rankingStatusAdapter.toJson(writer, value.status)
        writer.name("filterable")
        booleanAdapter.toJson(writer, value.filterable)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Ranking)"
}
