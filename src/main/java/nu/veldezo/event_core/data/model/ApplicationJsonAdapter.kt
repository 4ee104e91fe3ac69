/*
 * Converts Application to and from JSON. id is required, while link_store_android may be absent or
 * null. fromJson gathers values in locals while it walks the names. It checks for id only after
 * the whole object has been read.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class ApplicationJsonAdapter(moshi: Moshi) : JsonAdapter<Application>() {

    /**
     * The index order must match the branches in fromJson: 0 is id and 1 is the store link.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "link_store_android"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "link_store_android"
    )

    override fun fromJson(reader: JsonReader): Application {
        var id: Long? = null
        var linkStoreAndroid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "id": null fails at once through unexpectedNull. A key that is
                    // absent is caught later, when the Application is built.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> linkStoreAndroid = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty runs only after endObject. So an object like {"link_store_android":"x"}
        // is read in full and then fails for the missing id.
        return Application(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            link_store_android = linkStoreAndroid
        )
    }

    override fun toJson(writer: JsonWriter, value_: Application?) {
        // A null Application is rejected here. To write nullable values, use nullSafe().
        val value_ = Objects.requireNonNull<Application>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("link_store_android")
        // Reads the raw property, so the output key matches the input key exactly.
        stringAdapter.toJson(writer, value_.link_store_android)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Application)"
}
