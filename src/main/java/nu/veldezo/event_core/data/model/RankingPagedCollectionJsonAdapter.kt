/*
 * Converts RankingPagedCollection to and from a JSON object with the keys pagination, ranking_meta
 * and items, where ranking_meta maps to the rankingMeta property. fromJson gathers values into
 * nullable locals, skips unknown keys and uses a bit mask to track whether items appeared.
 * ranking_meta must be present and non-null, while pagination may be absent or null. A missing
 * items list is replaced by the class default, an empty list, through the reflective
 * default-arguments constructor. toJson writes all three keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nu.veldezo.shared.data.model.Pagination

class RankingPagedCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<RankingPagedCollection>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "pagination",
        "ranking_meta",
        "items",
    )

    private val paginationAdapter: JsonAdapter<Pagination?> = moshi.adapter(
        Pagination::class.java,
        emptySet(),
        "pagination",
    )

    private val rankingMetaAdapter: JsonAdapter<RankingMeta> = moshi.adapter(
        RankingMeta::class.java,
        emptySet(),
        "ranking_meta",
    )

    /**
     * Types.newParameterizedType builds List<Participant>, so Moshi picks an adapter that parses
     * each element as a Participant.
     */
    private val itemsAdapter: JsonAdapter<List<Participant>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Participant::class.java),
        emptySet(),
        "items",
    )

    /**
     * Looked up the first time items is missing and reused afterwards. It is volatile so that the
     * stored reference is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<RankingPagedCollection>? = null

    override fun fromJson(reader: JsonReader): RankingPagedCollection {
        var pagination: Pagination? = null
        var rankingMeta: RankingMeta? = null
        var items: List<Participant>? = null

        // Bits still set mark parameters that take their default value
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the other keys, a JSON null here is accepted and leaves pagination null.
                0 -> pagination = paginationAdapter.fromJson(reader)
                1 -> rankingMeta = rankingMetaAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ranking_meta", "ranking_meta", reader)

                2 -> {
                    items = itemsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    // Clears bit 2, which is the items parameter position: -1 becomes -5 (-0x5).
                    mask = mask and 0x4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -0x5 means items was read, so the plain constructor runs. items!! cannot fail, since the
        // bit is cleared only after items is set.
        if (mask == -0x5) {
            return RankingPagedCollection(
                pagination = pagination,
                rankingMeta = rankingMeta ?: throw Util.missingProperty("ranking_meta", "ranking_meta", reader),
                items = items!!,
            )
        }
        // Reached when items was absent; for example, {"ranking_meta":{}} leaves mask at -1. The
        // parameter types must match the declared order, followed by the Int mask and the marker.
        val constructor = constructorRef ?: RankingPagedCollection::class.java
            .getDeclaredConstructor(
                Pagination::class.java,
                RankingMeta::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { constructorRef = it }

        // With bit 2 set, the constructor ignores the null items passed here and uses emptyList().
        // The ranking_meta check runs while the arguments are built, so a missing key throws
        // before any reflective call.
        return constructor.newInstance(
            pagination,
            rankingMeta ?: throw Util.missingProperty("ranking_meta", "ranking_meta", reader),
            items,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: RankingPagedCollection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // items is non-null on the object, so a defaulted empty list is still written out as an
        // empty array.
        writer.beginObject()
        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)
        writer.name("ranking_meta")
        rankingMetaAdapter.toJson(writer, value.rankingMeta)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RankingPagedCollection)"
}
