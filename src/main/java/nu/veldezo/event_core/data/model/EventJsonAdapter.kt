/*
 * Reads and writes Event as a JSON object with snake_case keys, passing each value to an adapter
 * fetched from Moshi when this adapter is built. fromJson copies each recognised key into a local.
 * For each of the three properties that have constructor defaults, it also clears a bit in a mask.
 * After the object closes, it calls the plain constructor when all three were present; otherwise
 * it calls the synthetic defaults constructor, found by reflection and cached. toJson writes all
 * 29 properties in the same order as the key table.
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
import app.country.Country
import java.lang.reflect.Constructor
import java.time.ZonedDateTime
import nu.veldezo.event_core.global.Feature

internal class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {

    @Volatile
    private var constructorRef: Constructor<Event>? = null

    /**
     * selectName returns a key's position in this table, and the when in fromJson branches on that
     * position. Reordering or inserting a key therefore shifts every later branch. For a defaulted
     * key the position also names its mask bit: all_sports is index 18 and clears bit 1 shl 18.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "image_url",
        "logo_url",
        "timeline_welcome_image_url",
        "timeline_welcome_title",
        "timeline_welcome_text",
        "tracking_image_url",
        "live_tracking_title",
        "live_tracking_text",
        "date_from",
        "color_primary",
        "color_secondary",
        "city",
        "country",
        "latitude",
        "longitude",
        "description",
        "all_sports",
        "state",
        "register_url",
        "website",
        "active_runner_count",
        "application",
        "is_favorite",
        "privacy_policy_url",
        "terms_conditions_url",
        "selfie_overlay_type",
        "features"
    )

    /**
     * Each adapter is shared by every property of its type; the name passed is just the first such
     * property.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "id"
    )

    /**
     * Non-null String adapter used for name and city; both reject a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    /**
     * Serves every optional string key; a JSON null and an absent key both leave the property
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "image_url"
    )

    /**
     * Declared nullable: date_from may be absent or null, and Event then receives null.
     */
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(
        ZonedDateTime::class.java, emptySet(), "date_from"
    )

    private val countryAdapter: JsonAdapter<Country> = moshi.adapter(
        Country::class.java, emptySet(),
        "country"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "latitude"
    )

    private val sportListAdapter: JsonAdapter<List<Sport>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Sport::class.java
        ), emptySet(), "all_sports"
    )

    /**
     * state is required: a null value throws while reading, and a missing key throws at
     * construction.
     */
    private val raceStateAdapter: JsonAdapter<RaceState> = moshi.adapter(
        RaceState::class.java,
        emptySet(), "state"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "active_runner_count"
    )

    private val applicationAdapter: JsonAdapter<Application?> = moshi.adapter(
        Application::class.java,
        emptySet(), "application"
    )

    /**
     * Primitive boolean adapter for is_favorite, the only scalar among the three defaulted
     * properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "is_favorite"
    )

    /**
     * Optional like application and active_runner_count: whatever this adapter returns, including
     * null, is passed on unchecked.
     */
    private val overlayTypeAdapter: JsonAdapter<DynamicOverlayType?> = moshi.adapter(
        DynamicOverlayType::class.java, emptySet(),
        "selfie_overlay_type"
    )

    /**
     * A required non-null list with a default: a JSON null throws, while a missing key falls back
     * to Event's default.
     */
    private val featureListAdapter: JsonAdapter<List<Feature>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Feature::class.java
        ), emptySet(), "features"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Event)"

    override fun fromJson(reader: JsonReader): Event {
        // Every local starts null so that an absent key can be detected after the loop; required
        // keys are checked only when the constructor arguments are built.
        var id: Long? = null
        var name: String? = null
        var imageUrl: String? = null
        var logoUrl: String? = null
        var timelineWelcomeImageUrl: String? = null
        var timelineWelcomeTitle: String? = null
        var timelineWelcomeText: String? = null
        var trackingImageUrl: String? = null
        var liveTrackingTitle: String? = null
        var liveTrackingText: String? = null
        var dateFrom: ZonedDateTime? = null
        var colorPrimary: String? = null
        var colorSecondary: String? = null
        var city: String? = null
        var country: Country? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var description: String? = null
        var allSports: List<Sport>? = null
        var state: RaceState? = null
        var registerUrl: String? = null
        var website: String? = null
        var activeRunnerCount: Int? = null
        var application: Application? = null
        // This false is a placeholder. If is_favorite is absent, bit 24 stays set and the defaults
        // constructor ignores this argument in favour of Event's own default.
        var isFavorite: Boolean = false
        var privacyPolicyUrl: String? = null
        var termsConditionsUrl: String? = null
        var selfieOverlayType: DynamicOverlayType? = null
        var features: List<Feature>? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask0 = -1
        // The payload must be a JSON object; any other token makes the reader throw here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value fails here, before the remaining keys are read.
                0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id", "id", reader
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name", "name", reader
                )
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                3 -> logoUrl = nullableStringAdapter.fromJson(reader)
                4 -> timelineWelcomeImageUrl = nullableStringAdapter.fromJson(reader)
                5 -> timelineWelcomeTitle = nullableStringAdapter.fromJson(reader)
                6 -> timelineWelcomeText = nullableStringAdapter.fromJson(reader)
                7 -> trackingImageUrl = nullableStringAdapter.fromJson(reader)
                8 -> liveTrackingTitle = nullableStringAdapter.fromJson(reader)
                9 -> liveTrackingText = nullableStringAdapter.fromJson(reader)
                10 -> dateFrom = zonedDateTimeAdapter.fromJson(reader)
                11 -> colorPrimary = nullableStringAdapter.fromJson(reader)
                12 -> colorSecondary = nullableStringAdapter.fromJson(reader)
                13 -> city = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "city", "city", reader
                )
                // Required like id, name, city and state: these five have no default and throw
                // missingProperty if absent.
                14 -> country = countryAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "country", "country", reader
                )
                15 -> latitude = nullableDoubleAdapter.fromJson(reader)
                16 -> longitude = nullableDoubleAdapter.fromJson(reader)
                17 -> description = nullableStringAdapter.fromJson(reader)
                // all_sports has a default in Event, so a non-null read clears its bit: -1 and the
                // inverse of 1 shl 18 leaves every bit set except bit 18.
                18 -> {
                    allSports = sportListAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "all_sports", "all_sports", reader
                    )
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> state = raceStateAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "state", "state", reader
                )
                20 -> registerUrl = nullableStringAdapter.fromJson(reader)
                21 -> website = nullableStringAdapter.fromJson(reader)
                // Nullable Int, so an absent count stays null instead of becoming 0.
                22 -> activeRunnerCount = nullableIntAdapter.fromJson(reader)
                23 -> application = applicationAdapter.fromJson(reader)
                // Bit 24 records that is_favorite was read; a JSON null still throws rather than
                // falling back to the default.
                24 -> {
                    isFavorite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "is_favorite", "is_favorite", reader
                    )
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> privacyPolicyUrl = nullableStringAdapter.fromJson(reader)
                26 -> termsConditionsUrl = nullableStringAdapter.fromJson(reader)
                27 -> selfieOverlayType = overlayTypeAdapter.fromJson(reader)
                // Same pattern as all_sports, with bit 28 marking that features was read.
                28 -> {
                    features = featureListAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "features", "features", reader
                    )
                    mask0 = mask0 and (1 shl 28).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are discarded with their values, so the reader stays positioned
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace before construction leaves the reader positioned after this
        // object for any enclosing adapter.
        reader.endObject()
        // The expected mask is -1 with bits 18, 24 and 28 cleared, which happens only when all
        // three defaulted keys were read. In that case allSports and features are non-null and the
        // casts succeed. If, say, features was absent, bit 28 stays set, the masks differ, and the
        // reflective path runs instead.
        if (mask0 == ((1 shl 18) or (1 shl 24) or (1 shl 28)).inv()) {
            // Every parameter with a default was read, so the constructor can be called directly
            return Event(
                id = id ?: throw missingProperty("id", "id", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                imageUrl = imageUrl,
                logoUrl = logoUrl,
                timelineWelcomeImageUrl = timelineWelcomeImageUrl,
                timelineWelcomeTitle = timelineWelcomeTitle,
                timelineWelcomeText = timelineWelcomeText,
                trackingImageUrl = trackingImageUrl,
                liveTrackingTitle = liveTrackingTitle,
                liveTrackingText = liveTrackingText,
                dateFrom = dateFrom,
                colorPrimary = colorPrimary,
                colorSecondary = colorSecondary,
                city = city ?: throw missingProperty("city", "city", reader),
                country = country ?: throw missingProperty("country", "country", reader),
                latitude = latitude,
                longitude = longitude,
                description = description,
                allSports = allSports as List<Sport>,
                state = state ?: throw missingProperty("state", "state", reader),
                registerUrl = registerUrl,
                website = website,
                activeRunnerCount = activeRunnerCount,
                application = application,
                isFavorite = isFavorite,
                privacyPolicyUrl = privacyPolicyUrl,
                termsConditionsUrl = termsConditionsUrl,
                selfieOverlayType = selfieOverlayType,
                features = features as List<Feature>
            )
        } else {
            // Missing defaults are filled in by the synthetic defaults constructor
            val localConstructor: Constructor<Event> = this.constructorRef
                ?: Event::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ZonedDateTime::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Country::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    RaceState::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Application::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    DynamicOverlayType::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the parameter types above: the 29 properties in declaration
            // order, then mask0, then null for the marker parameter. The bits still set in mask0
            // tell the constructor which positions to replace with Event's defaults. Missing
            // required properties still throw missingProperty here, before the call.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                imageUrl,
                logoUrl,
                timelineWelcomeImageUrl,
                timelineWelcomeTitle,
                timelineWelcomeText,
                trackingImageUrl,
                liveTrackingTitle,
                liveTrackingText,
                dateFrom,
                colorPrimary,
                colorSecondary,
                city ?: throw missingProperty("city", "city", reader),
                country ?: throw missingProperty("country", "country", reader),
                latitude,
                longitude,
                description,
                allSports,
                state ?: throw missingProperty("state", "state", reader),
                registerUrl,
                website,
                activeRunnerCount,
                application,
                isFavorite,
                privacyPolicyUrl,
                termsConditionsUrl,
                selfieOverlayType,
                features,
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected instead of written; only a nullSafe-wrapped adapter writes null.
     */
    override fun toJson(writer: JsonWriter, value: Event?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in key-table order, and each value goes through the same adapter that
        // reads it in fromJson.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("logo_url")
        nullableStringAdapter.toJson(writer, value.logoUrl)
        writer.name("timeline_welcome_image_url")
        nullableStringAdapter.toJson(writer, value.timelineWelcomeImageUrl)
        writer.name("timeline_welcome_title")
        nullableStringAdapter.toJson(writer, value.timelineWelcomeTitle)
        writer.name("timeline_welcome_text")
        nullableStringAdapter.toJson(writer, value.timelineWelcomeText)
        writer.name("tracking_image_url")
        nullableStringAdapter.toJson(writer, value.trackingImageUrl)
        writer.name("live_tracking_title")
        nullableStringAdapter.toJson(writer, value.liveTrackingTitle)
        writer.name("live_tracking_text")
        nullableStringAdapter.toJson(writer, value.liveTrackingText)
        writer.name("date_from")
        zonedDateTimeAdapter.toJson(writer, value.dateFrom)
        writer.name("color_primary")
        nullableStringAdapter.toJson(writer, value.colorPrimary)
        writer.name("color_secondary")
        nullableStringAdapter.toJson(writer, value.colorSecondary)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("country")
        countryAdapter.toJson(writer, value.country)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("all_sports")
        sportListAdapter.toJson(writer, value.allSports)
        writer.name("state")
        raceStateAdapter.toJson(writer, value.state)
        writer.name("register_url")
        nullableStringAdapter.toJson(writer, value.registerUrl)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value.website)
        writer.name("active_runner_count")
        nullableIntAdapter.toJson(writer, value.activeRunnerCount)
        writer.name("application")
        applicationAdapter.toJson(writer, value.application)
        writer.name("is_favorite")
        booleanAdapter.toJson(writer, value.isFavorite)
        writer.name("privacy_policy_url")
        nullableStringAdapter.toJson(writer, value.privacyPolicyUrl)
        writer.name("terms_conditions_url")
        nullableStringAdapter.toJson(writer, value.termsConditionsUrl)
        writer.name("selfie_overlay_type")
        overlayTypeAdapter.toJson(writer, value.selfieOverlayType)
        writer.name("features")
        featureListAdapter.toJson(writer, value.features)
        writer.endObject()
    }
}
