/*
 * Converts Article to and from JSON objects whose keys are in snake_case. fromJson reads each name
 * and maps its index in options to a typed adapter. Each value is stored in a nullable local.
 * After endObject, the Article is built, and it throws if any of the eight required fields never
 * appeared. image_url, btn_text and btn_url may be absent or null. toJson writes all eleven keys
 * in the same order as options. Enum and ZonedDateTime decoding are left to the adapters that the
 * Moshi instance supplies.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime
import java.util.Objects

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {

    /**
     * The position of each name is its branch number in fromJson. For example, "published_from" is
     * index 8 and fills publishedFrom, so both places must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "image_url",
        "title",
        "subtitle",
        "contents",
        "btn_text",
        "btn_url",
        "published_from",
        "featured",
        "sponsored"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    private val articleTypeAdapter: JsonAdapter<ArticleType> = moshi.adapter(
        ArticleType::class.java,
        emptySet(),
        "type"
    )

    /**
     * This adapter serves the three optional text fields. Both null and a missing key leave the
     * field null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "image_url"
    )

    /**
     * This adapter serves title, subtitle and contents. Its results are checked for null, because
     * those fields are non-null in Article.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * Moshi has no built-in adapter for java.time types. The Moshi passed in must have one
     * registered, or building this adapter fails.
     */
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(
        ZonedDateTime::class.java,
        emptySet(),
        "published_from"
    )

    /**
     * Shared by featured and sponsored. A JSON string such as "true" is rejected, because only a
     * boolean literal is read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "featured"
    )

    override fun fromJson(reader: JsonReader): Article {
        var id: Long? = null
        var type: ArticleType? = null
        var imageUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        var contents: String? = null
        var btnText: String? = null
        var btnUrl: String? = null
        var publishedFrom: ZonedDateTime? = null
        var featured: Boolean? = null
        var sponsored: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null in a required field, for example "title": null, throws here at
                // once. The fields after it are not read.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = articleTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                4 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                5 -> contents = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contents", "contents", reader)
                6 -> btnText = nullableStringAdapter.fromJson(reader)
                7 -> btnUrl = nullableStringAdapter.fromJson(reader)
                8 -> publishedFrom = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("published_from", "published_from", reader)
                9 -> featured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featured", "featured", reader)
                10 -> sponsored = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sponsored", "sponsored", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order. If both id and title are missing, the error
        // names id.
        return Article(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            imageUrl = imageUrl,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            contents = contents ?: throw Util.missingProperty("contents", "contents", reader),
            btnText = btnText,
            btnUrl = btnUrl,
            publishedFrom = publishedFrom ?: throw Util.missingProperty("published_from", "published_from", reader),
            featured = featured ?: throw Util.missingProperty("featured", "featured", reader),
            sponsored = sponsored ?: throw Util.missingProperty("sponsored", "sponsored", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Article?) {
        // A null Article is rejected here. To write nullable values, use nullSafe().
        val value_ = Objects.requireNonNull<Article>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("type")
        articleTypeAdapter.toJson(writer, value_.type)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("contents")
        stringAdapter.toJson(writer, value_.contents)
        writer.name("btn_text")
        nullableStringAdapter.toJson(writer, value_.btnText)
        writer.name("btn_url")
        nullableStringAdapter.toJson(writer, value_.btnUrl)
        writer.name("published_from")
        zonedDateTimeAdapter.toJson(writer, value_.publishedFrom)
        writer.name("featured")
        booleanAdapter.toJson(writer, value_.featured)
        writer.name("sponsored")
        booleanAdapter.toJson(writer, value_.sponsored)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Article)"
}
