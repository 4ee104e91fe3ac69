/*
 * Converts Location to and from JSON, mapping snake_case keys such as "house_number" and
 * "postal_code" onto houseNumber and postalCode. fromJson reads keys in any order into one local
 * per field, ignores unknown keys, and builds the Location after the object closes. Only latitude
 * and longitude are required; every other field stays null when it is absent or null. toJson
 * writes all twelve keys in the order of options.
 */
package nu.veldezo.sportid.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nu.veldezo.shared.data.model.Images

class LocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Location>() {

    /**
     * Each name's position is the index fromJson matches on. For example, "postal_code" sits at
     * position 5 and lands in _postalCode. Adding a key means appending it here and adding a
     * branch with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "street", "house_number", "city", "postal_code", "latitude", "longitude",
        "images", "phone", "email", "website",
    )

    /**
     * The adapters are looked up once, when this adapter is built. The single string adapter
     * serves all eight string fields, and the last argument only passes a field name to Moshi.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "name")
    /**
     * The primitive double type is used because Location's latitude and longitude are non-null
     * Doubles.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")
    private val nullableImagesAdapter: JsonAdapter<Images?> = moshi.adapter<Images?>(Images::class.java, emptySet(), "images")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter").append('(').append("Location").append(')')
    }

    override fun fromJson(reader: JsonReader): Location {
        reader.beginObject()

        var _id: Long? = null
        var _name: String? = null
        var _street: String? = null
        var _houseNumber: String? = null
        var _city: String? = null
        var _postalCode: String? = null
        // Nullable locals let a coordinate that never appeared be told apart from one that was
        // read as 0.0, which the checks at construction rely on.
        var _latitude: Double? = null
        var _longitude: Double? = null
        var _images: Images? = null
        var _phone: String? = null
        var _email: String? = null
        var _website: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _id = nullableLongAdapter.fromJson(reader)
                1 -> _name = nullableStringAdapter.fromJson(reader)
                2 -> _street = nullableStringAdapter.fromJson(reader)
                3 -> _houseNumber = nullableStringAdapter.fromJson(reader)
                4 -> _city = nullableStringAdapter.fromJson(reader)
                5 -> _postalCode = nullableStringAdapter.fromJson(reader)
                6 -> {
                    _latitude = doubleAdapter.fromJson(reader)
                    if (_latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                }

                7 -> {
                    _longitude = doubleAdapter.fromJson(reader)
                    if (_longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                }

                8 -> _images = nullableImagesAdapter.fromJson(reader)
                9 -> _phone = nullableStringAdapter.fromJson(reader)
                10 -> _email = nullableStringAdapter.fromJson(reader)
                11 -> _website = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Because -1 leaves the name unconsumed, both the name and its whole value are
                    // skipped, even when that value is a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Optional fields pass through as read, so an absent "images" key and "images": null both
        // yield null. A missing coordinate is reported here, once the whole object has been
        // consumed.
        return Location(
            id = _id,
            name = _name,
            street = _street,
            houseNumber = _houseNumber,
            city = _city,
            postalCode = _postalCode,
            latitude = _latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = _longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            images = _images,
            phone = _phone,
            email = _email,
            website = _website,
        )
    }

    /**
     * Null fields are still handed to the writer under their names. Whether "key": null actually
     * appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Location?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value.street)
        writer.name("house_number")
        nullableStringAdapter.toJson(writer, value.houseNumber)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value.postalCode)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("images")
        nullableImagesAdapter.toJson(writer, value.images)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value.website)
        writer.endObject()
    }
}
