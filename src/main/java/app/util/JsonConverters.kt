/*
 * Converts between the event database's column text and model objects for Room. Date-times use
 * their ISO-8601 text, the race state its enum name, and other values JSON through one shared
 * Moshi via the private toJson and fromJson helpers. listType and a map type give Moshi the
 * element types of collections. Because the class is marked as provided, Room does not build it,
 * so the instance with its Moshi must be handed to the database builder. Annotated methods are the
 * converters Room registers, and the unannotated ones delegate to them.
 */
package app.util

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import nu.veldezo.event_core.data.model.Application
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventCategoryCollection
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.LastPassing
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantEvent
import nu.veldezo.event_core.data.model.ParticipantProfile
import nu.veldezo.event_core.data.model.Positions
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.data.model.geojson.Route
import nu.veldezo.event_core.global.Feature
import java.lang.reflect.Type
import java.time.ZonedDateTime

/**
 * Room converters of the event database: a date-time is stored as ISO-8601 text, every other
 * object as its JSON through the app's Moshi (which the DAO implementations also use directly).
 * The DAO implementations call some conversions under two names; both are here.
 */
@ProvidedTypeConverter
class JsonConverters(@JvmField val moshi: Moshi) {
    /**
     * Null passes through as null in both helpers, so a null column and a null value map to each
     * other without Moshi seeing them. A new adapter is requested from moshi on every call.
     */
    private fun <T> toJson(type: Type, value: T?): String? = value?.let { moshi.adapter<T>(type).toJson(it) }

    /**
     * Moshi's fromJson throws on malformed text, so a corrupted column fails the read rather than
     * yielding null.
     */
    private fun <T> fromJson(type: Type, json: String?): T? = json?.let { moshi.adapter<T>(type).fromJson(it) }

    /**
     * Builds List<type> so that Moshi decodes each element as that class. For example,
     * listType(Sport) gives List<Sport> rather than a list of untyped maps.
     */
    private fun listType(type: Type): Type = Types.newParameterizedType(List::class.java, type)

    @TypeConverter
    fun fromZonedDateTime(value: ZonedDateTime?): String? = value?.toString()

    @TypeConverter
    fun toZonedDateTime(value: String?): ZonedDateTime? = value?.let { ZonedDateTime.parse(it) }

    fun zonedDateTimeToString(value: ZonedDateTime?) = fromZonedDateTime(value)

    fun stringToZonedDateTime(value: String?) = toZonedDateTime(value)

    @TypeConverter
    fun fromSports(value: List<Sport>?): String? = toJson(listType(Sport::class.java), value)

    @TypeConverter
    fun toSports(value: String?): List<Sport>? = fromJson(listType(Sport::class.java), value)

    fun sportsToString(value: List<Sport>?) = fromSports(value)

    fun stringToSports(value: String?) = toSports(value)

    @TypeConverter
    fun fromRaceState(value: RaceState?): String? = value?.name

    @TypeConverter
    fun toRaceState(value: String?): RaceState? = value?.let { RaceState.valueOf(it) }

    fun raceStateToString(value: RaceState?) = fromRaceState(value)

    fun stringToRaceState(value: String?) = toRaceState(value)

    @TypeConverter
    fun fromParticipant(value: Participant?): String? = toJson(Participant::class.java, value)

    @TypeConverter
    fun toParticipant(value: String?): Participant? = fromJson(Participant::class.java, value)

    fun participantToJson(value: Participant?) = fromParticipant(value)

    fun jsonToParticipant(value: String?) = toParticipant(value)

    @TypeConverter
    fun fromRace(value: Race?): String? = toJson(Race::class.java, value)

    @TypeConverter
    fun toRace(value: String?): Race? = fromJson(Race::class.java, value)

    fun jsonToRace(value: String?) = toRace(value)

    @TypeConverter
    fun fromPositions(value: Positions?): String? = toJson(Positions::class.java, value)

    @TypeConverter
    fun toPositions(value: String?): Positions? = fromJson(Positions::class.java, value)

    /**
     * From here through toApplication only the text-to-object direction is declared, so this class
     * gives Room no converter to write these types.
     */
    @TypeConverter
    fun toParticipantProfile(value: String?): ParticipantProfile? = fromJson(ParticipantProfile::class.java, value)

    @TypeConverter
    fun toParticipantEvent(value: String?): ParticipantEvent? = fromJson(ParticipantEvent::class.java, value)

    @TypeConverter
    fun toLastPassing(value: String?): LastPassing? = fromJson(LastPassing::class.java, value)

    @TypeConverter
    fun toEventSettings(value: String?): EventSettings? = fromJson(EventSettings::class.java, value)

    @TypeConverter
    fun toApplication(value: String?): Application? = fromJson(Application::class.java, value)

    @TypeConverter
    fun fromFeatures(value: List<Feature>?): String? = toJson(listType(Feature::class.java), value)

    @TypeConverter
    fun toFeatures(value: String?): List<Feature>? = fromJson(listType(Feature::class.java), value)

    @TypeConverter
    fun fromEventCategoryCollection(value: EventCategoryCollection?): String? =
        toJson(EventCategoryCollection::class.java, value)

    @TypeConverter
    fun toEventCategoryCollection(value: String?): EventCategoryCollection? =
        fromJson(EventCategoryCollection::class.java, value)

    @TypeConverter
    fun toEventList(value: String?): List<Event>? = fromJson(listType(Event::class.java), value)

    @TypeConverter
    fun timingLoopsToString(value: List<TimingLoop>?): String? = toJson(listType(TimingLoop::class.java), value)

    @TypeConverter
    fun stringToTimingLoops(value: String?): List<TimingLoop>? = fromJson(listType(TimingLoop::class.java), value)

    @TypeConverter
    fun stringToRoute(value: String?): Route? = fromJson(Route::class.java, value)

    @TypeConverter
    fun stringToRaceStats(value: String?): RaceStats? = fromJson(RaceStats::class.java, value)

    /**
     * Every JSON value must decode as a string, so a nested object or array in the column makes
     * Moshi throw when decoding into Map<String, String>.
     */
    @TypeConverter
    fun stringToMap(value: String?): Map<String, String>? =
        fromJson(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), value)

    @TypeConverter
    fun shortcutsToJson(value: List<ListShortcut>?): String? = toJson(listType(ListShortcut::class.java), value)

    @TypeConverter
    fun jsonToShortcuts(value: String?): List<ListShortcut>? = fromJson(listType(ListShortcut::class.java), value)
}
