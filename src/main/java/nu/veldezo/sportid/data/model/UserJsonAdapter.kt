/*
 * Converts User to and from a JSON object with keys such as "first_name" and "date_of_birth".
 * fromJson collects each recognised key into a nullable local, ignores unknown keys, and builds
 * the User after the object closes. It requires id, first_name, last_name and avatar. toJson
 * writes all nine keys in options order. Date, Country, Gender and Images values are handled by
 * whatever adapters the supplied Moshi instance provides.
 */
package nu.veldezo.sportid.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.country.Country
import nu.veldezo.shared.data.model.Gender
import nu.veldezo.shared.data.model.Images
import java.util.Date

class UserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<User>() {

    /**
     * Each name's position is the when-branch index in fromJson; for example, "avatar" is 7. Keep
     * this list and those branches in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "first_name", "last_name", "date_of_birth", "email", "country", "gender", "avatar",
        "age",
    )

    /**
     * Every adapter is resolved here in the constructor. A Moshi instance that cannot supply one
     * fails when this adapter is created, not on the first parse. Moshi has no built-in
     * java.util.Date adapter, so one must be registered.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * The String type is fetched twice, typed String for the required first and last names and
     * String? for the optional email.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "first_name")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java, emptySet(), "date_of_birth")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "email")
    private val nullableCountryAdapter: JsonAdapter<Country?> = moshi.adapter<Country?>(Country::class.java, emptySet(), "country")
    private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter<Gender?>(Gender::class.java, emptySet(), "gender")
    private val imagesAdapter: JsonAdapter<Images> = moshi.adapter(Images::class.java, emptySet(), "avatar")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "age")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append('(').append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        reader.beginObject()

        // All locals start null, so after the loop a null means the key was absent, or, for
        // optional fields, that it was explicitly null.
        var _id: Long? = null
        var _firstName: String? = null
        var _lastName: String? = null
        var _dateOfBirth: Date? = null
        var _email: String? = null
        var _country: Country? = null
        var _gender: Gender? = null
        var _avatar: Images? = null
        var _age: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _id = longAdapter.fromJson(reader)
                    if (_id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    _firstName = stringAdapter.fromJson(reader)
                    if (_firstName == null) {
                        throw Util.unexpectedNull("first_name", "first_name", reader)
                    }
                }

                2 -> {
                    _lastName = stringAdapter.fromJson(reader)
                    if (_lastName == null) {
                        throw Util.unexpectedNull("last_name", "last_name", reader)
                    }
                }

                3 -> _dateOfBirth = nullableDateAdapter.fromJson(reader)

                4 -> _email = nullableStringAdapter.fromJson(reader)

                5 -> _country = nullableCountryAdapter.fromJson(reader)

                6 -> _gender = nullableGenderAdapter.fromJson(reader)

                // avatar is required even though its value is an object. "avatar": null fails
                // here, and a missing key fails at construction.
                7 -> {
                    _avatar = imagesAdapter.fromJson(reader)
                    if (_avatar == null) {
                        throw Util.unexpectedNull("avatar", "avatar", reader)
                    }
                }

                8 -> _age = nullableIntAdapter.fromJson(reader)

                -1 -> {
                    // The unmatched name was not consumed by selectName, so both it and its value
                    // are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Worked example: {"id": 7, "first_name": "A", "last_name": "B"} passes through the loop
        // but throws missingProperty for avatar here. A missing "age" or "email" just leaves that
        // field null.
        return User(
            id = _id ?: throw Util.missingProperty("id", "id", reader),
            firstName = _firstName ?: throw Util.missingProperty("first_name", "first_name", reader),
            lastName = _lastName ?: throw Util.missingProperty("last_name", "last_name", reader),
            dateOfBirth = _dateOfBirth,
            email = _email,
            country = _country,
            gender = _gender,
            avatar = _avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
            age = _age,
        )
    }

    /**
     * A null User is refused outright; callers that want null output must wrap this adapter with
     * nullSafe(). Optional nulls are written under their keys, subject to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("date_of_birth")
        nullableDateAdapter.toJson(writer, value.dateOfBirth)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("country")
        nullableCountryAdapter.toJson(writer, value.country)
        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value.gender)
        writer.name("avatar")
        imagesAdapter.toJson(writer, value.avatar)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value.age)
        writer.endObject()
    }
}
