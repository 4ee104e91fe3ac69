/*
 * Converts ListUpdate.Selfie to and from a JSON object with id, image_url, editable and
 * published_from. fromJson records in a bit mask whether editable appeared. When it did, the
 * normal constructor is called; when it did not, a reflective constructor that also takes the mask
 * is used, so editable gets the default declared on Selfie. That constructor is looked up on first
 * need and cached in constructorRef. toJson hands the id to MoshiHelper.writeEntry before writing
 * the other values.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.ZonedDateTime
import app.event.MoshiHelper

class ListUpdate_SelfieJsonAdapter(moshi: Moshi) : JsonAdapter<ListUpdate.Selfie>() {
    /**
     * Volatile, so a constructor stored by one thread is seen by others. Two threads that both
     * meet a payload without editable at first may each do the lookup, and the later store
     * replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<ListUpdate.Selfie>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id", "image_url", "editable", "published_from")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "image_url")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "editable")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "published_from")

    override fun fromJson(reader: JsonReader): ListUpdate.Selfie {
        var id: Long? = null
        var imageUrl: String? = null
        // Needs a starting value because it is a primitive local. When editable is absent, this
        // false is passed to the constructor but replaced by the declared default, since its mask
        // bit stays set.
        var editable = false
        var publishedFrom: ZonedDateTime? = null
        // Bit 2 is cleared once "editable" is read; a set bit makes the constructor use its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw unexpectedNull("image_url", "image_url", reader)
                    }
                }

                2 -> {
                    editable = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("editable", "editable", reader)
                    // Worked value: -1 and 4.inv() clears only the bit worth 4, giving -5, which
                    // is exactly what the check after the loop compares against.
                    mask = mask and 4.inv()
                }

                3 -> {
                    publishedFrom = zonedDateTimeAdapter.fromJson(reader)
                    if (publishedFrom == null) {
                        throw unexpectedNull("published_from", "published_from", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A mask of -5 means editable was read, so every argument holds a parsed value and the
        // plain constructor is enough.
        if (mask == -5) {
            if (id == null) {
                throw missingProperty("id", "id", reader)
            }

            if (imageUrl == null) {
                throw missingProperty("image_url", "image_url", reader)
            }

            if (publishedFrom == null) {
                throw missingProperty("published_from", "published_from", reader)
            }

            return ListUpdate.Selfie(
                id = id,
                imageUrl = imageUrl,
                editable = editable,
                publishedFrom = publishedFrom
            )
        } else {
            // The lookup lists the four property types, then Int for the mask and the marker type.
            // If Selfie's parameters change, this signature must change with them, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = this.constructorRef
                ?: ListUpdate.Selfie::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    ZonedDateTime::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            if (id == null) {
                throw missingProperty("id", "id", reader)
            }

            if (imageUrl == null) {
                throw missingProperty("image_url", "image_url", reader)
            }

            if (publishedFrom == null) {
                throw missingProperty("published_from", "published_from", reader)
            }

            // The trailing null fills the marker parameter. Here mask is still -1, so the bit
            // worth 4 is set and editable takes its declared default; id, imageUrl and
            // publishedFrom were checked for null just above.
            return localConstructor.newInstance(id, imageUrl, editable, publishedFrom, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ListUpdate.Selfie?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        MoshiHelper.writeEntry(value_.id, longAdapter, writer, "image_url")
        stringAdapter.toJson(writer, value_.imageUrl)

        writer.name("editable")
        booleanAdapter.toJson(writer, value_.editable)

        writer.name("published_from")
        zonedDateTimeAdapter.toJson(writer, value_.publishedFrom)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ListUpdate.Selfie)"
}
