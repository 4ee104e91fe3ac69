/*
 * Reads and writes Race as a JSON object with Moshi, using one delegate adapter per property type
 * taken from the Moshi instance at construction. fromJson matches each name against a fixed
 * options table and stores the decoded value in a local. An int mask records which properties that
 * have defaults appeared. If all of them appeared, fromJson calls the plain constructor; otherwise
 * it calls the default-arguments constructor, found by reflection and cached. toJson writes the
 * same thirteen names in the order of the options table.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.geojson.Route

internal class RaceJsonAdapter(moshi: Moshi) : JsonAdapter<Race>() {
    @Volatile
    private var constructorRef: Constructor<Race>? = null

    /**
     * selectName returns the index of the matched name in this table, so the order here must match
     * the when branches in fromJson: index 0 is id and index 12 is average_speed.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "start",
        "distance",
        "state",
        "sport",
        "start_type",
        "statistics",
        "route",
        "timelines",
        "register_url",
        "trigger_type",
        "average_speed",
    )

    /**
     * Every delegate is requested once, here, so a Moshi with no adapter for one of these property
     * types throws when this adapter is built rather than on the first read.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val zonedDateTimeAdapter =
        moshi.adapter<ZonedDateTime>(ZonedDateTime::class.java, emptySet(), "start")
    /**
     * Shared by distance and average_speed, though it is requested under the name distance.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "distance")
    private val raceStateAdapter = moshi.adapter<RaceState>(RaceState::class.java, emptySet(), "state")
    private val sportAdapter = moshi.adapter<Sport>(Sport::class.java, emptySet(), "sport")
    private val raceStartTypeAdapter =
        moshi.adapter<RaceStartType>(RaceStartType::class.java, emptySet(), "start_type")
    private val raceStatsAdapter =
        moshi.adapter<RaceStats>(RaceStats::class.java, emptySet(), "statistics")
    private val routeAdapter = moshi.adapter<Route>(
        Route::class.java, emptySet(), "route",
    )
    /**
     * Requested for the parameterized type List<TimingLoop>, so each element of timelines goes
     * through TimingLoop's adapter.
     */
    private val timelinesAdapter =
        moshi.adapter<List<TimingLoop>>(
            Types.newParameterizedType(List::class.java, TimingLoop::class.java),
            emptySet(),
            "timelines",
        )

    private val registerUrlAdapter = moshi.adapter<String>(String::class.java, emptySet(), "register_url")
    private val passingTriggerTypeAdapter =
        moshi.adapter<PassingTriggerType>(PassingTriggerType::class.java, emptySet(), "trigger_type")

    /**
     * Reads one JSON object and builds a Race. A non-null property holding JSON null throws
     * unexpectedNull, and a missing required property from id to start_type throws
     * missingProperty. A name that occurs twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Race {
        var id: Long? = null
        var name: String? = null
        var start: ZonedDateTime? = null
        var distance: Double? = null
        var state: RaceState? = null
        var sport: Sport? = null
        var startType: RaceStartType? = null
        var statistics: RaceStats? = null
        var route: Route? = null
        var timelines: List<TimingLoop>? = null
        var registerUrl: String? = null
        var triggerType: PassingTriggerType? = null
        // A primitive needs a placeholder; if average_speed is absent its mask bit stays set and
        // the defaults path replaces this 0.0 with Race's own default.
        var averageSpeed: Double = 0.0
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a name not in options; selectName returns only -1 or an index into options,
            // so no else branch is needed.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id", "id", reader
                )

                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name", "name", reader
                )

                2 -> start = zonedDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "start", "start", reader
                )

                3 -> distance = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "distance", "distance", reader
                )

                4 -> state = raceStateAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "state", "state", reader
                )

                5 -> sport = sportAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "sport", "sport", reader
                )

                6 -> startType = raceStartTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "start_type", "start_type", reader
                )

                7 -> {
                    statistics =
                        raceStatsAdapter.fromJson(
                            reader
                        ) ?: throw unexpectedNull(
                            "statistics", "statistics", reader
                        )
                    // Clears bit 7, the position of statistics among Race's constructor
                    // parameters; a cleared bit tells the default-arguments constructor to use the
                    // value that was read instead of the default.
                    mask = mask and 0x80.inv()
                }

                // route has no mask bit and no null check, so a null from routeAdapter is passed
                // on to Race as is.
                8 -> route = routeAdapter.fromJson(reader)

                9 -> {
                    timelines =
                        timelinesAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "timelines", "timelines", reader
                        )
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    // No null check here, so a JSON null reaches Race as a null registerUrl while
                    // still clearing bit 10.
                    registerUrl = registerUrlAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    triggerType =
                        passingTriggerTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "trigger_type", "trigger_type", reader
                        )
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    averageSpeed =
                        doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "average_speed", "average_speed", reader
                        )
                    // Bit 12 is the last tracked bit; 0x80, 0x200, 0x400, 0x800 and 0x1000
                    // together are 0x1E80, or 7808.
                    mask = mask and 0x1000.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 7, 9, 10, 11 and 12 cleared is ~7808, which is -7809, so every defaulted
        // property appeared. The casts below then hold, because nulls for statistics, timelines
        // and trigger_type have already thrown. Example: JSON without average_speed leaves bit 12
        // set, giving -3713 and the else branch.
        if (mask == -7809) {
            return Race(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                start ?: throw missingProperty("start", "start", reader),
                distance ?: throw missingProperty("distance", "distance", reader),
                state ?: throw missingProperty("state", "state", reader),
                sport ?: throw missingProperty("sport", "sport", reader),
                startType ?: throw missingProperty("start_type", "start_type", reader),
                statistics as RaceStats,
                route,
                timelines as List<TimingLoop>,
                registerUrl,
                triggerType as PassingTriggerType,
                averageSpeed,
            )
        } else {
            // Missing properties take Race's default values through its synthetic constructor
            val localConstructor: Constructor<Race> = this.constructorRef
                ?: Race::class.java.getDeclaredConstructor(
                    Long::class.java,
                    String::class.java,
                    ZonedDateTime::class.java,
                    Double::class.java,
                    RaceState::class.java,
                    Sport::class.java,
                    RaceStartType::class.java,
                    RaceStats::class.java,
                    Route::class.java,
                    List::class.java,
                    String::class.java,
                    PassingTriggerType::class.java,
                    Double::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Required properties still throw missingProperty here; set bits in the trailing mask
            // select the parameters that take their defaults, and the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                start ?: throw missingProperty("start", "start", reader),
                distance ?: throw missingProperty("distance", "distance", reader),
                state ?: throw missingProperty("state", "state", reader),
                sport ?: throw missingProperty("sport", "sport", reader),
                startType ?: throw missingProperty("start_type", "start_type", reader),
                statistics,
                route,
                timelines,
                registerUrl,
                triggerType,
                averageSpeed,
                mask,
                null,
            )
        }
    }

    /**
     * Passes every property, route and register_url included, to its adapter under the names
     * fromJson reads; a null Race throws instead of being written.
     */
    override fun toJson(writer: JsonWriter, value: Race?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("start")
        zonedDateTimeAdapter.toJson(writer, value.start)
        writer.name("distance")
        doubleAdapter.toJson(writer, value.distance)
        writer.name("state")
        raceStateAdapter.toJson(writer, value.state)
        writer.name("sport")
        sportAdapter.toJson(writer, value.sport)
        writer.name("start_type")
        raceStartTypeAdapter.toJson(writer, value.startType)
        writer.name("statistics")
        raceStatsAdapter.toJson(
            writer,
            value.statistics,
        )
        writer.name("route")
        routeAdapter.toJson(
            writer, value.route,
        )
        writer.name("timelines")
        timelinesAdapter.toJson(writer, value.timelines)
        writer.name("register_url")
        registerUrlAdapter.toJson(writer, value.registerUrl)
        writer.name("trigger_type")
        passingTriggerTypeAdapter.toJson(writer, value.triggerType)
        writer.name("average_speed")
        doubleAdapter.toJson(writer, value.averageSpeed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Race)"
}
