package network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type
import nu.veldezo.shared.data.network.Enveloped

/**
 * Uses the [Enveloped] annotation to deserialize responses with a single item, which are
 * returned inside an object like : { "<name>": {} } instead of response being the object
 */
object EnvelopedJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Moshi only passes qualifier annotations to factories, so without JsonQualifier on
        // Enveloped this adapter could never match.
        require(Enveloped::class.java.isAnnotationPresent(JsonQualifier::class.java)) {
            "${Enveloped::class.java} is not a JsonQualifier."
        }

        // Look for the @Enveloped annotation
        val envelopedAnnotation = annotations.find { it.annotationClass.java == Enveloped::class.java }

        // If it's not present, don't handle this type
        if (envelopedAnnotation == null) return null

        // Build the rest of the annotations without @Enveloped
        val remaining = annotations.filterNot { it == envelopedAnnotation }.toSet()
        // Passing the remaining annotations without Enveloped stops Moshi from returning this
        // factory again and recursing.
        val delegate = moshi.nextAdapter<Any>(this, type, remaining)
        return EnvelopedJsonAdapter(delegate)
    }

    /**
     * Assumes the JsonReader is inside an object: { "<name>": {} }
     * and uses the delegate to deserialize the value.
     *
     * Moshi will automatically use this JsonAdapter for the response type if
     * the response annotations contain the @Enveloped annotation
     */
    private class EnvelopedJsonAdapter(private val delegate: JsonAdapter<Any>) : JsonAdapter<Any>() {

        /**
         * For input {"race": {...}}, the delegate parses only {...}. Exactly one key is expected,
         * because endObject fails if more keys follow.
         */
        override fun fromJson(reader: JsonReader): Any? {
            // Assume we're inside an object: { "<name>": {} }
            reader.beginObject()

            // Ignore "<name>", so a different name doesn't break the deserialization
            reader.skipName()

            // Use the delegated adapter to finish deserializing the value
            val value = delegate.fromJson(reader)

            // Finish the object
            reader.endObject()
            return value
        }

        /**
         * Serializing is unsupported, so Enveloped types can only be read, never written.
         */
        override fun toJson(writer: JsonWriter, value: Any?) = throw UnsupportedOperationException("@Enveloped is only used to deserialize objects.")
    }
}
