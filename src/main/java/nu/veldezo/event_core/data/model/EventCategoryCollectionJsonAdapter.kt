/*
 * Converts EventCategoryCollection to and from JSON without reflection. Each field gets its own
 * adapter, built from the Moshi instance when this adapter is constructed. fromJson reads the
 * object once, parsing each known key with the matching field adapter, and then builds the data
 * class. toJson writes all three keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EventCategoryCollectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventCategoryCollection>() {
    /**
     * selectName returns a key's position in this list, so the when branches 0 to 2 depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "count", "items")

    private val categoryAdapter: JsonAdapter<EventCategory> =
        moshi.adapter(EventCategory::class.java, emptySet(), "category")

    private val countAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

    private val itemsAdapter: JsonAdapter<List<Event>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Event::class.java
        ), emptySet(), "items"
    )

    override fun fromJson(reader: JsonReader): EventCategoryCollection {
        var category: EventCategory? = null
        var count: Int? = null
        var items: List<Event>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the last value wins, because each branch overwrites its variable.
            when (reader.selectName(this.options)) {
                // An explicit JSON null is rejected for every key, including items, which only
                // defaults when the key is absent.
                0 -> category = categoryAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "category", "category", reader
                )

                1 -> count = countAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "count", "count", reader
                )

                2 -> items = itemsAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "items", "items", reader
                )

                -1 -> {
                    // Unknown keys and their values are skipped, so extra payload fields don't
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Category and count are required; {"category":"today","count":0} parses with an empty
        // items list.
        return EventCategoryCollection(
            category = category ?: throw missingProperty("category", "category", reader),
            count = count ?: throw missingProperty("count", "count", reader),
            items = items ?: emptyList(),
        )
    }

    override fun toJson(writer: JsonWriter, value: EventCategoryCollection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("category")
        categoryAdapter.toJson(writer, value.category)

        writer.name("count")
        countAdapter.toJson(writer, value.count)

        // Items is always written, even when empty, so serialized output always contains the key.
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventCategoryCollection)"
}
