/*
 * Converts EventSettings to and from JSON objects with snake_case names, using one sub-adapter per
 * value type. fromJson reads the names in any order into locals and fails on a missing or null
 * boolean that has no default. A bit mask records whether gps_enabled was given, which decides
 * between the plain constructor and Kotlin's defaults constructor. That second constructor is
 * found by reflection once and cached in a field shared by all calls. toJson writes all six names
 * in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

public class EventSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventSettings>() {
    /**
     * Order matters: selectName returns a name's index here, which the when branches match, or -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "role",
        "start_number",
        "newsletter",
        "general_updates",
        "live_tracking_updates",
        "gps_enabled",
    )

    private val roleAdapter: JsonAdapter<ProfileRole?> = moshi.adapter(ProfileRole::class.java,
        emptySet(), "role")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "start_number")

    /**
     * One adapter serves all four booleans, including gps_enabled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "newsletter")

    /**
     * This caches the defaults constructor, found on the first call that needs it and reused by
     * later calls; it is volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<EventSettings>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EventSettings)"

    override fun fromJson(reader: JsonReader): EventSettings {
        var role: ProfileRole? = null
        var startNumber: String? = null
        var newsletter: Boolean? = null
        var generalUpdates: Boolean? = null
        var liveTrackingUpdates: Boolean? = null
        var gpsEnabled: Boolean = false
        // All bits start set, meaning "use the default"; only bit 5, for gps_enabled, is ever
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name repeats, its later value overwrites the earlier one; absent role or
            // start_number stays null.
            when (reader.selectName(options)) {
                0 -> role = roleAdapter.fromJson(reader)
                1 -> startNumber = stringAdapter.fromJson(reader)
                // An explicit JSON null fails here, while an absent name is caught after the loop
                // by missingProperty.
                2 -> newsletter = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("newsletter", "newsletter", reader)
                3 -> generalUpdates = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("general_updates", "general_updates", reader)
                4 -> liveTrackingUpdates = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("live_tracking_updates", "live_tracking_updates", reader)
                5 -> {
                    gpsEnabled = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gps_enabled", "gps_enabled", reader)
                    // Marks gps_enabled as present, so its default is not applied.
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property with a default was present, so the primary constructor can be used.
        if (mask0 == (1 shl 5).inv()) {
            // Reached only when gps_enabled was read, so mask0 has just bit 5 cleared and its read
            // value is passed straight through.
            return EventSettings(
                role = role,
                startNumber = startNumber,
                newsletter = newsletter ?: throw Util.missingProperty("newsletter", "newsletter", reader),
                generalUpdates = generalUpdates ?: throw Util.missingProperty("general_updates",
                    "general_updates", reader),
                liveTrackingUpdates = liveTrackingUpdates ?:
                    throw Util.missingProperty("live_tracking_updates", "live_tracking_updates", reader),
                gpsEnabled = gpsEnabled,
            )
        } else {
            // Kotlin's defaults constructor takes the six values, then an int mask and a marker; a
            // set mask bit makes it use that parameter's default.
            val localConstructor: Constructor<EventSettings> = this.constructorRef
                ?: EventSettings::class.java.getDeclaredConstructor(ProfileRole::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // When gps_enabled is absent, mask0 stays -1, so bit 5 is set and the constructor uses
            // false, ignoring the passed local.
            return localConstructor.newInstance(
                role,
                startNumber,
                newsletter ?: throw Util.missingProperty("newsletter", "newsletter", reader),
                generalUpdates ?: throw Util.missingProperty("general_updates", "general_updates", reader),
                liveTrackingUpdates ?:
                    throw Util.missingProperty("live_tracking_updates", "live_tracking_updates", reader),
                gpsEnabled,
                mask0,
                null,
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: EventSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("role")
        roleAdapter.toJson(writer, value.role)
        writer.name("start_number")
        stringAdapter.toJson(writer, value.startNumber)
        writer.name("newsletter")
        booleanAdapter.toJson(writer, value.newsletter)
        writer.name("general_updates")
        booleanAdapter.toJson(writer, value.generalUpdates)
        writer.name("live_tracking_updates")
        booleanAdapter.toJson(writer, value.liveTrackingUpdates)
        writer.name("gps_enabled")
        booleanAdapter.toJson(writer, value.gpsEnabled)
        writer.endObject()
    }
}
