/*
 * Converts a Profile to and from a JSON object with snake_case keys through Moshi, handing each
 * field to an adapter fetched once from the Moshi instance at construction. Reading walks the
 * object key by key, keeps values in locals and records in a bit mask which defaulted fields were
 * present. If all of them were present, the primary constructor is called; otherwise a defaults
 * constructor, resolved by reflection and cached in constructorRef, fills in the absent ones.
 * Writing emits every key in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.time.LocalDate
import nu.veldezo.shared.data.model.Gender

class ProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Profile>() {
    /**
     * Holds the defaults constructor once the first read that lacks a defaulted key has resolved
     * it, and is reused by later reads. It is volatile so that a reference stored by one thread is
     * seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    /**
     * The order of these keys fixes the index that selectName returns, and the when branches in
     * fromJson depend on it, so inserting or reordering a name shifts every case after it.
     */
    private val options = JsonReader.Options.of(
        "id",
        "first_name",
        "last_name",
        "date_of_birth",
        "email",
        "country",
        "pincode",
        "gender",
        "avatar_url",
        "is_private",
        "event_settings",
        "participant",
        "following_count",
        "followers_count"
    )

    private val idAdapter = moshi.adapter<Long>(
        Long::class.java,
        emptySet(), "id"
    )

    /**
     * Also reads last_name, since the adapter depends only on type and annotations and the third
     * argument is just the field name Moshi reports.
     */
    private val nameAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "first_name"
    )

    private val dateOfBirthAdapter = moshi.adapter<LocalDate>(
        LocalDate::class.java,
        emptySet(), "date_of_birth"
    )

    /**
     * Serves email, country, pincode and avatar_url, and a JSON null for any of them is kept as
     * null rather than rejected.
     */
    private val optionalStringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "email"
    )

    private val genderAdapter = moshi.adapter<Gender>(
        Gender::class.java,
        emptySet(), "gender"
    )

    private val isPrivateAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(), "is_private"
    )

    private val eventSettingsAdapter = moshi.adapter<EventSettings>(
        EventSettings::class.java,
        emptySet(), "event_settings"
    )

    private val participantAdapter = moshi.adapter<Participant>(
        Participant::class.java,
        emptySet(), "participant"
    )

    private val countAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(), "following_count"
    )

    override fun toString() = "GeneratedJsonAdapter(Profile)"

    override fun fromJson(reader: JsonReader): Profile {
        reader.beginObject()
        var id: Long? = null
        var firstName: String? = null
        var lastName: String? = null
        var dateOfBirth: LocalDate? = null
        var email: String? = null
        var country: String? = null
        var pincode: String? = null
        var gender: Gender? = null
        var avatarUrl: String? = null
        // false and 0 are passed to the defaults constructor when the key is absent, and it
        // ignores them because the matching mask bit stays set.
        var isPrivate: Boolean? = false
        var eventSettings: EventSettings? = null
        var participant: Participant? = null
        var followingCount: Int? = 0
        var followersCount: Int? = 0
        // With every bit set, every defaulted parameter counts as absent. Bit i matches
        // constructor parameter i, so reading is_private (9), following_count (12) or
        // followers_count (13) clears that bit.
        var mask: Int = -1

        @Suppress("LiftReturnOrAssignment", "IfThenToElvis")
        while (reader.hasNext()) {
            // -1 marks a key that is not in options. If a key appears twice it is read again and
            // the later value wins.
            val selectName: Int = reader.selectName(options)
            when (selectName) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = idAdapter.fromJson(reader)
                    // A key that is present with a JSON null fails here, while an absent key is
                    // caught later by missingProperty.
                    if (id == null) throw Util.unexpectedNull(
                        "id",
                        "id", reader
                    )
                }

                1 -> {
                    firstName = nameAdapter.fromJson(reader)
                    if (firstName == null) throw Util.unexpectedNull(
                        "first_name",
                        "first_name", reader
                    )
                }

                2 -> {
                    lastName = nameAdapter.fromJson(reader)
                    if (lastName == null) throw Util.unexpectedNull(
                        "last_name",
                        "last_name", reader
                    )
                }

                // These keys accept null and clear no mask bit.
                3 -> dateOfBirth = dateOfBirthAdapter.fromJson(reader)
                4 -> email = optionalStringAdapter.fromJson(reader)
                5 -> country = optionalStringAdapter.fromJson(reader)
                6 -> pincode = optionalStringAdapter.fromJson(reader)
                7 -> gender = genderAdapter.fromJson(reader)
                8 -> avatarUrl = optionalStringAdapter.fromJson(reader)
                9 -> {
                    isPrivate = isPrivateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "is_private",
                        "is_private", reader
                    )
                    // 0xfffffdff has only bit 9 (0x200) clear, which marks isPrivate as supplied.
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> eventSettings = eventSettingsAdapter.fromJson(reader)
                11 -> participant = participantAdapter.fromJson(reader)
                12 -> {
                    followingCount = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "following_count",
                        "following_count", reader
                    )
                    // Clears bit 12 (0x1000), the bit for followingCount.
                    mask = mask and 0xffffefff.toInt()
                }

                13 -> {
                    followersCount = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "followers_count",
                        "followers_count", reader
                    )
                    // Clears bit 13 (0x2000), the bit for followersCount.
                    mask = mask and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was read, so the primary constructor can be used directly
        return if (mask == 0xffffcdff.toInt()) {
            // 0xffffcdff is -1 with bits 9, 12 and 13 cleared, so this branch runs only when all
            // three keys appeared. The !! below cannot fail here, because each bit is cleared only
            // after a non-null value was assigned.
            Profile(
                id = id ?: throw Util.missingProperty(
                    "id", "id", reader
                ),
                firstName = firstName ?: throw Util.missingProperty(
                    "first_name",
                    "first_name", reader
                ),
                lastName = lastName ?: throw Util.missingProperty(
                    "last_name",
                    "last_name", reader
                ),
                dateOfBirth = dateOfBirth,
                email = email,
                country = country,
                pincode = pincode,
                gender = gender,
                avatarUrl = avatarUrl,
                isPrivate = isPrivate!!,
                eventSettings = eventSettings,
                participant = participant,
                followingCount = followingCount!!,
                followersCount = followersCount!!
            )
        } else {
            // Here at least one of the three keys was absent. For example, if only is_private is
            // present, mask is 0xfffffdff, and bits 12 and 13 make the constructor use Profile's
            // own defaults for both counts.
            @Suppress("UNCHECKED_CAST")
            var constructorRef: Constructor<Profile>? = this.constructorRef

            if (constructorRef == null) {
                // This looks up Kotlin's synthetic defaults constructor, which takes the 14
                // properties, then the Int mask, then the marker type. The list must match
                // Profile's parameter order and types, or getDeclaredConstructor throws
                // NoSuchMethodException.
                constructorRef = Profile::class.java.getDeclaredConstructor(
                    java.lang.Long.TYPE,
                    String::class.java,
                    String::class.java,
                    LocalDate::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Gender::class.java,
                    String::class.java,
                    java.lang.Boolean.TYPE,
                    EventSettings::class.java,
                    Participant::class.java,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // The arguments follow the same order, and the trailing null fills the marker slot.
            // Missing required fields still throw missingProperty before the call is made.
            constructorRef!!.newInstance(
                id ?: throw Util.missingProperty(
                    "id", "id", reader
                ),
                firstName ?: throw Util.missingProperty(
                    "first_name",
                    "first_name", reader
                ),
                lastName ?: throw Util.missingProperty(
                    "last_name",
                    "last_name", reader
                ),
                dateOfBirth,
                email,
                country,
                pincode,
                gender,
                avatarUrl,
                isPrivate,
                eventSettings,
                participant,
                followingCount,
                followersCount,
                mask,
                null
            )
        }
    }

    /**
     * Writes the keys in the same order as options. Nullable fields go to their adapters
     * unchanged, so whether a null is emitted depends on those adapters and on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            // A null Profile is rejected, so callers that need null support must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("first_name")
        nameAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nameAdapter.toJson(writer, value.lastName)
        writer.name("date_of_birth")
        dateOfBirthAdapter.toJson(writer, value.dateOfBirth)
        writer.name("email")
        optionalStringAdapter.toJson(writer, value.email)
        writer.name("country")
        optionalStringAdapter.toJson(writer, value.country)
        writer.name("pincode")
        optionalStringAdapter.toJson(writer, value.pincode)
        writer.name("gender")
        genderAdapter.toJson(writer, value.gender)
        writer.name("avatar_url")
        optionalStringAdapter.toJson(writer, value.avatarUrl)
        writer.name("is_private")
        isPrivateAdapter.toJson(writer, value.isPrivate)
        writer.name("event_settings")
        eventSettingsAdapter.toJson(writer, value.eventSettings)
        writer.name("participant")
        participantAdapter.toJson(writer, value.participant)
        writer.name("following_count")
        countAdapter.toJson(writer, value.followingCount)
        writer.name("followers_count")
        countAdapter.toJson(writer, value.followersCount)
        writer.endObject()
    }
}
