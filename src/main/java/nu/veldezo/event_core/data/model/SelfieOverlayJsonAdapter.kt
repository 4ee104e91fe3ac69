/*
 * Converts SelfieOverlay to and from a JSON object with the keys id, name, image_url and dynamic,
 * where image_url maps to the imageUrl property. fromJson reads the keys in any order, skips
 * unknown ones and uses a bit mask to track whether dynamic appeared. id, name and image_url are
 * required and throw when they are absent or null. If dynamic is absent, the reflective
 * default-arguments constructor applies SelfieOverlay's default of false. toJson writes all four
 * keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SelfieOverlayJsonAdapter(moshi: Moshi) : JsonAdapter<SelfieOverlay>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "image_url",
        "dynamic",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    /**
     * Shared by name and image_url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "dynamic",
    )

    /**
     * Filled the first time dynamic is missing and reused afterwards. It is volatile so that the
     * reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<SelfieOverlay>? = null

    override fun fromJson(reader: JsonReader): SelfieOverlay {
        var id: Long? = null
        var name: String? = null
        var imageUrl: String? = null
        // Initialised to false only so that it is non-null. For an absent key, the mask makes the
        // constructor apply the declared default, which is also false.
        var dynamic: Boolean? = false

        // Bits still set mark parameters that take their default value
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> imageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("image_url", "image_url", reader)

                3 -> {
                    dynamic = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dynamic_", "dynamic", reader)
                    // Clears bit 3, which is dynamic's parameter position: -1 becomes -9 (-0x9).
                    mask = mask and 0x8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -0x9 means dynamic was read, so the plain constructor is enough and dynamic!! cannot
        // fail.
        if (mask == -0x9) {
            return SelfieOverlay(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("image_url", "image_url", reader),
                dynamic = dynamic!!,
            )
        }
        // Reached when dynamic was absent. It looks up the constructor that takes the four fields,
        // an Int mask and a marker, matching SelfieOverlay's parameter order.
        val constructor = constructorRef ?: SelfieOverlay::class.java
            .getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { constructorRef = it }

        // For example, {"id":1,"name":"a","image_url":"b"} leaves mask at -1, so bit 3 is set and
        // dynamic becomes false from the default. The required values are checked while the
        // arguments are built, before the call.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            imageUrl ?: throw Util.missingProperty("image_url", "image_url", reader),
            dynamic,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: SelfieOverlay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("dynamic")
        // dynamic is always written, including when it equals the default.
        booleanAdapter.toJson(writer, value.dynamic)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SelfieOverlay)"
}
