/*
 * Converts EventsOverview to and from JSON with Moshi. fromJson walks the object once, matches
 * each name against options and hands the value to the adapter for its type, while mask0 records
 * which of the defaulted properties were seen. If all three were present, it calls the primary
 * constructor. Otherwise it calls the constructor that applies defaults, found by reflection and
 * cached in constructorRef, so the missing properties get their declared defaults. toJson writes
 * all six names in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EventsOverviewJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventsOverview>() {
    /**
     * Position in this list is the index matched in fromJson; keep both in step when adding a
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "sports",
        "today",
        "upcoming",
        "finished",
        "countries",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val sportsAdapter: JsonAdapter<List<SportCount>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SportCount::class.java), emptySet(),
        "sports")

    private val categoryAdapter: JsonAdapter<EventCategoryCollection> =
        moshi.adapter(EventCategoryCollection::class.java, emptySet(), "today")

    private val countriesAdapter: JsonAdapter<List<CountryCount>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CountryCount::class.java), emptySet(),
        "countries")

    /**
     * Filled on the first use of the defaults path and reused after that. Volatile makes a
     * constructor found on one thread visible to the others. Two threads that race both look it up
     * and store equal values.
     */
    @Volatile
    private var constructorRef: Constructor<EventsOverview>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EventsOverview)"

    override fun fromJson(reader: JsonReader): EventsOverview {
        // Placeholder only; if "id" is absent, bit 0 stays set and the constructor applies the
        // default -1 instead.
        var id: Int = 0
        // A null here means the key was not seen, because a JSON null that is present throws in
        // its read first. The three category values have no default, so if one is absent, either
        // branch throws missingProperty.
        var sports: List<SportCount>? = null
        var today: EventCategoryCollection? = null
        var upcoming: EventCategoryCollection? = null
        var finished: EventCategoryCollection? = null
        var countries: List<CountryCount>? = null
        // Bits 0, 1 and 5 track id, sports and countries; e.g. reading only id leaves mask0 == -2,
        // so the defaults constructor fills sports and countries.
        var mask0 = -1
        // Throws if the next token is not the start of an object.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 when none
            // matches. A repeated key is read again and overwrites the earlier value; for a
            // defaulted property its bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    // Clearing bit 0 marks id as supplied, and and(1.inv()) leaves every other bit
                    // as it was.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    sports = sportsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sports",
                        "sports", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                // Reused categoryAdapter serves today, upcoming and finished alike.
                2 -> today = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today",
                    "today", reader)
                3 -> upcoming = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upcoming",
                    "upcoming", reader)
                4 -> finished = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finished",
                    "finished", reader)
                5 -> {
                    countries = countriesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("countries", "countries", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips a whole nested object or array, not just one token.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property with a default was present, so the primary constructor can be used.
        if (mask0 == (1 or (1 shl 1) or (1 shl 5)).inv()) {
            // The casts cannot fail here, because a bit is cleared only after its list was
            // assigned a non-null value.
            return EventsOverview(
                id = id,
                sports = sports as List<SportCount>,
                today = today ?: throw Util.missingProperty("today", "today", reader),
                upcoming = upcoming ?: throw Util.missingProperty("upcoming", "upcoming", reader),
                finished = finished ?: throw Util.missingProperty("finished", "finished", reader),
                countries = countries as List<CountryCount>,
            )
        } else {
            // Parameter types must mirror the primary constructor exactly, followed by the mask
            // int and the marker, or the lookup throws.
            val localConstructor: Constructor<EventsOverview> = this.constructorRef
                ?: EventsOverview::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    List::class.java, EventCategoryCollection::class.java, EventCategoryCollection::class.java,
                    EventCategoryCollection::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Null sports or countries are passed here on purpose; their set mask bits make the
            // constructor substitute empty lists.
            return localConstructor.newInstance(
                id,
                sports,
                today ?: throw Util.missingProperty("today", "today", reader),
                upcoming ?: throw Util.missingProperty("upcoming", "upcoming", reader),
                finished ?: throw Util.missingProperty("finished", "finished", reader),
                countries,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every property including default-valued ones, so a round trip keeps the explicit
     * values.
     */
    override fun toJson(writer: JsonWriter, value: EventsOverview?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and each value goes through the same
        // adapter that reads it.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("sports")
        sportsAdapter.toJson(writer, value.sports)
        writer.name("today")
        categoryAdapter.toJson(writer, value.today)
        writer.name("upcoming")
        categoryAdapter.toJson(writer, value.upcoming)
        writer.name("finished")
        categoryAdapter.toJson(writer, value.finished)
        writer.name("countries")
        countriesAdapter.toJson(writer, value.countries)
        writer.endObject()
    }
}
