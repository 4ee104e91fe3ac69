/*
 * Converts Address to and from JSON objects whose keys are in snake_case. fromJson walks the
 * object's names and matches each one by index against options. It stores each value in a local
 * and builds the Address once the object ends. toJson writes all six keys in a fixed order. One
 * nullable String adapter serves every field, so a JSON null or an absent key yields null instead
 * of an error.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {

    /**
     * The index of each name must match the branches in fromJson. For example, "postal_code" is
     * index 3 and fills postalCode. Reordering this list without changing the branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "organization",
        "street",
        "house_number",
        "postal_code",
        "city",
        "country"
    )

    /**
     * This adapter is shared by all six fields. The last argument is only the field name that
     * Moshi uses in its error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "organization"
    )

    override fun fromJson(reader: JsonReader): Address {
        var organization: String? = null
        var street: String? = null
        var houseNumber: String? = null
        var postalCode: String? = null
        var city: String? = null
        var country: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options. Those pairs are skipped, so extra
            // keys in the JSON don't break parsing. If a key appears twice, its last value wins.
            when (reader.selectName(options)) {
                0 -> organization = stringAdapter.fromJson(reader)
                1 -> street = stringAdapter.fromJson(reader)
                2 -> houseNumber = stringAdapter.fromJson(reader)
                3 -> postalCode = stringAdapter.fromJson(reader)
                4 -> city = stringAdapter.fromJson(reader)
                5 -> country = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Address(
            organization,
            street,
            houseNumber,
            postalCode,
            city,
            country,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Address?) {
        // A null Address throws a NullPointerException here. To write nullable values, wrap the
        // adapter with nullSafe().
        val value_ = Objects.requireNonNull<Address>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("organization")
        stringAdapter.toJson(writer, value_.organization)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("house_number")
        stringAdapter.toJson(writer, value_.houseNumber)
        writer.name("postal_code")
        stringAdapter.toJson(writer, value_.postalCode)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Address)"
}
