/*
 * Reads and writes NetworkError as JSON with the keys message, messageRes, errors and status.
 * fromJson collects each field and uses a bit mask to record which defaulted parameters arrived.
 * If all of them arrived, it calls the plain constructor. If not, it uses Kotlin's
 * default-argument constructor, found by reflection and cached, so absent fields take their
 * declared defaults. toJson writes all four keys and rejects null.
 */
package nu.veldezo.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkErrorJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkError>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("message", "messageRes", "errors", "status")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "messageRes"
    )

    private val mapAdapter: JsonAdapter<Map<String, List<String>>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Types.newParameterizedType(MutableList::class.java, String::class.java)
        ),
        emptySet(),
        "errors"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "status"
    )

    @Volatile
    private var constructorRef: Constructor<NetworkError>? = null

    override fun fromJson(reader: JsonReader): NetworkError {
        var message: String? = null
        var messageRes: Int? = null
        var errors: Map<String, List<String>>? = null
        var status: Int = 0
        // Every bit starts set, meaning "use the default". Bits 1, 2 and 3 stand for messageRes,
        // errors and status and are cleared when their key is read. message has no default, so bit
        // 0 stays set.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader)
                }
                1 -> {
                    messageRes = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    errors = mapAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // A JSON null for status throws because status is a non-null Int, while a
                    // missing status keeps its default of 0.
                    status = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Clearing bits 1, 2 and 3 of -1 gives -15, so this branch runs only when all three keys
        // appeared. Example: with only message and status present, mask is -9, bits 1 and 2 stay
        // set, and the default-argument constructor makes messageRes and errors null.
        return if (mask == -15) {
            NetworkError(
                message = message,
                messageRes = messageRes,
                errors = errors,
                status = status
            )
        } else {
            val localConstructor: Constructor<NetworkError> =
                this.constructorRef ?: NetworkError::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(message, messageRes, errors, status, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkError?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.name("messageRes")
        nullableIntAdapter.toJson(writer, value.messageRes)

        writer.name("errors")
        mapAdapter.toJson(writer, value.errors)

        writer.name("status")
        intAdapter.toJson(writer, value.status)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NetworkError)"
    }

}
