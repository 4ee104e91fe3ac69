/*
 * Reads and writes ContactInfo as JSON with snake_case keys, using one Moshi adapter per field
 * type. fromJson walks the object's keys and records in a bit mask which defaultable fields
 * appeared. It then calls the constructor directly when all of them are present, or otherwise goes
 * through Kotlin's synthetic default constructor so absent fields get their declared defaults.
 * toJson writes all seven keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContactInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ContactInfo>() {
    /**
     * Key order here fixes the index selectName returns, which the when branches in fromJson rely
     * on; reordering this list means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "description",
        "address",
        "phone_number",
        "email_address",
        "website",
        "social_links"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    private val addressAdapter: JsonAdapter<Address> = moshi.adapter(Address::class.java, emptySet(), "address")

    /**
     * One nullable adapter serves phone_number, email_address and website, so an explicit JSON
     * null is stored as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phone_number")

    private val socialLinksAdapter: JsonAdapter<List<SocialLink>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SocialLink::class.java), emptySet(), "social_links"
    )

    /**
     * Synthetic default constructor, looked up by reflection on the first read that misses a
     * defaultable key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<ContactInfo>? = null

    override fun fromJson(reader: JsonReader): ContactInfo {
        var id = 0L
        var description: String? = null
        var address: Address? = null
        var phoneNumber: String? = null
        var emailAddress: String? = null
        var website: String? = null
        var socialLinks: List<SocialLink>? = null
        // Starts with every bit set; a bit still set at call time makes the default constructor
        // use the declared default for that parameter. Bits 0, 3, 4, 5 and 6 stand for id,
        // phoneNumber, emailAddress, website and socialLinks and are cleared as each key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> description =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                2 -> address = addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                3 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    emailAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    website = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    socialLinks = socialLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("social_links", "social_links", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff86 is the mask with exactly bits 0, 3, 4, 5 and 6 cleared, so this branch runs
        // only when all five defaultable keys were present. The description and address bits are
        // never cleared because those fields have no default.
        return if (mask0 == 0xffffff86.toInt()) {
            ContactInfo(
                id = id,
                description = description ?: throw Util.missingProperty("description", "description", reader),
                address = address ?: throw Util.missingProperty("address", "address", reader),
                phoneNumber = phoneNumber,
                emailAddress = emailAddress,
                website = website,
                socialLinks = socialLinks as List<SocialLink>
            )
        } else {
            // Example: JSON with only description and address leaves the mask at -1, so id comes
            // from ThemeColors.nextId(), the three strings stay null and socialLinks becomes an
            // empty list.
            val localConstructorRef = constructorRef ?: ContactInfo::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, Address::class.java,
                String::class.java, String::class.java, String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter; a missing description or address still
            // throws before the call.
            localConstructorRef.newInstance(
                id,
                description ?: throw Util.missingProperty("description", "description", reader),
                address ?: throw Util.missingProperty("address", "address", reader),
                phoneNumber, emailAddress, website, socialLinks, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ContactInfo?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("address")
        addressAdapter.toJson(writer, value_.address)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("email_address")
        nullableStringAdapter.toJson(writer, value_.emailAddress)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.name("social_links")
        socialLinksAdapter.toJson(writer, value_.socialLinks)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContactInfo)"
}
