/*
 * Reads and writes SponsorCategory as a JSON object with the keys id, title, items and
 * description. Unlike the other adapters here, no key is required. Its locals start at the same
 * defaults the data class declares, 0 and an empty list, so missing keys keep those values. An
 * explicit JSON null is still rejected for id and items. toJson writes all four keys.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull

class SponsorCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SponsorCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "items",
        "description")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")
    /**
     * Builds the List<Sponsor> type at runtime so Moshi can return a list adapter for it, which
     * decodes each element as a Sponsor.
     */
    private val itemsAdapter: JsonAdapter<List<Sponsor>> = moshi.adapter(Types.newParameterizedType(List::class.java, Sponsor::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): SponsorCategory {
        // Because the locals start from defaults rather than null, no missingProperty check is
        // needed; {} decodes to SponsorCategory(0, null, [], null).
        var id: Long = 0
        var title: String? = null
        var items: List<Sponsor> = emptyList()
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)
                // title and description share this nullable adapter and stay null when absent or
                // null.
                1 -> title = titleAdapter.fromJson(reader)
                2 -> items = itemsAdapter.fromJson(reader)
                    ?: throw unexpectedNull("items", "items", reader)
                3 -> description = titleAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // All four arguments are passed explicitly, so the data class defaults are not used here;
        // the locals already carry the same values.
        return SponsorCategory(
            id = id,
            title = title,
            items = items,
            description = description
        )
    }

    override fun toJson(writer: JsonWriter, value: SponsorCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.name("description")
        titleAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SponsorCategory)"
    }
}
