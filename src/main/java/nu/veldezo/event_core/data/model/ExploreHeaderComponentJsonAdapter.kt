/*
 * Serializes ExploreHeaderComponent polymorphically: a Moshi delegate reads the "type" label,
 * picks the Image or Map subtype adapter, and both overrides forward to it unchanged.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * A [JsonAdapter] for [ExploreHeaderComponent] that picks the subtype from the "type" field.
 */
internal class ExploreHeaderComponentJsonAdapter(moshi: Moshi) : JsonAdapter<ExploreHeaderComponent>() {
    /**
     * Only the labels "image" and "map" are known; with no default value set, any other or absent
     * label makes reading fail with a JsonDataException.
     */
    private val delegate = PolymorphicJsonAdapterFactory.of(ExploreHeaderComponent::class.java, "type")
        .withSubtype(ExploreHeaderComponent.Image::class.java, "image")
        .withSubtype(ExploreHeaderComponent.Map::class.java, "map")
        .create(ExploreHeaderComponent::class.java, emptySet(), moshi) as JsonAdapter<ExploreHeaderComponent>

    override fun fromJson(reader: JsonReader): ExploreHeaderComponent? {
        return delegate.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: ExploreHeaderComponent?) {
        return delegate.toJson(writer, value)
    }
}
