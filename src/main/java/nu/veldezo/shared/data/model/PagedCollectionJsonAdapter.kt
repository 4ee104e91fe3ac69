/*
 * Reads and writes PagedCollection<T> for the single element type that Moshi passes in types.
 * Items are decoded through a List adapter built for that type, and pagination through the
 * Pagination adapter. A bit mask records whether items arrived. If it did not, the
 * default-argument constructor, found by reflection and cached, supplies an empty list. toJson
 * writes pagination, then items.
 */
package nu.veldezo.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PagedCollectionJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<PagedCollection<T>>() {
    /**
     * Moshi passes one Type per type parameter, and any count other than one throws
     * IllegalArgumentException. itemsAdapter below reads types[0], so this check must run first.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("pagination", "items")
    private val paginationAdapter: JsonAdapter<Pagination?> = moshi.adapter(
        Pagination::class.java,
        emptySet(),
        "pagination"
    )
    private val itemsAdapter: JsonAdapter<List<T>> = moshi.adapter<List<T>>(
        Types.newParameterizedType(List::class.java, types[0]),
        emptySet(),
        "items"
    )

    @Volatile
    private var constructorRef: Constructor<PagedCollection<T>>? = null

    override fun fromJson(reader: JsonReader): PagedCollection<T> {
        var pagination: Pagination? = null
        var items: List<T>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // pagination has no default, so it stays null when the key is absent or its value
                // is null.
                0 -> pagination = paginationAdapter.fromJson(reader)
                1 -> {
                    // A JSON null for items throws, and only a missing key falls back to the empty
                    // default.
                    items = itemsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 1 of -1 gives -3, which means items was read. items is then non-null,
        // because a null read throws before the mask changes.
        if (mask == -3) {
            return PagedCollection(
                pagination = pagination,
                items = items as List<T>
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PagedCollection<T>> = this.constructorRef ?:
            (PagedCollection::class.java.getDeclaredConstructor(
                Pagination::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<PagedCollection<T>>).also { this.constructorRef = it }
            // The set bit 1 in mask makes the constructor use emptyList() for items, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(pagination, items, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PagedCollection<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("pagination")
            paginationAdapter.toJson(writer, value.pagination)
            writer.name("items")
            itemsAdapter.toJson(writer, value.items)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("PagedCollection")
        append(')')
    }
}
