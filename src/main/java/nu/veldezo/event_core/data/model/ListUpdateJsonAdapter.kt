/*
 * Reads and writes any ListUpdate by delegating to a Moshi polymorphic adapter. That adapter uses
 * the JSON "type" value to pick the variant class. It is built once in the constructor, which is
 * also when the adapter for each listed subtype is looked up from the given Moshi.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class ListUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListUpdate>() {
    // Unknown "type" labels are read as null instead of failing
    @Suppress("UNCHECKED_CAST")
    private val delegate: JsonAdapter<ListUpdate> = PolymorphicJsonAdapterFactory.of(ListUpdate::class.java, "type")
        .withSubtype(ListUpdate.Featured::class.java, "featured")
        .withSubtype(ListUpdate.General::class.java, "general")
        .withSubtype(ListUpdate.ParticipantFinished::class.java, "participant_finished")
        .withSubtype(ListUpdate.ParticipantStarted::class.java, "participant_started")
        .withSubtype(ListUpdate.Partners::class.java, "partners")
        .withSubtype(ListUpdate.Selfie::class.java, "selfie")
        .withSubtype(ListUpdate.Sponsors::class.java, "sponsors")
        .withDefaultValue(null)
        .create(ListUpdate::class.java, emptySet(), moshi) as JsonAdapter<ListUpdate>

    /**
     * The "type" label decides which subtype adapter parses the rest of the object.
     */
    override fun fromJson(reader: JsonReader): ListUpdate? {
        return delegate.fromJson(reader)
    }

    /**
     * The delegate writes the matching "type" label together with the variant's fields. Writing a
     * ListUpdate whose class is not registered, such as Empty, fails with an exception.
     */
    override fun toJson(writer: JsonWriter, value: ListUpdate?) {
        delegate.toJson(writer, value)
    }
}
