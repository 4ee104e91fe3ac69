/*
 * Reads and writes Pagination and maps the keys per_page, current_page and total_pages to their
 * properties. Every field is required. fromJson stores values in nullable locals while scanning,
 * and only after the object closes does it check that each one was seen, then calls the primary
 * constructor. Nested links are decoded by the Links adapter obtained from Moshi. toJson writes
 * all six keys in declaration order.
 */
package nu.veldezo.shared.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaginationJsonAdapter(moshi: Moshi) : JsonAdapter<Pagination>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total" , "count" , "per_page" , "current_page" , "total_pages" , "links")
    /**
     * One Int adapter is shared by all five integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "total")
    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")
    override fun fromJson(reader: JsonReader): Pagination {
        var total: Int? = null
        var count: Int? = null
        var perPage: Int? = null
        var currentPage: Int? = null
        var totalPages: Int? = null
        var links: Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws at once with its JSON key, so a null never
                // reaches the missing-key checks. A repeated key keeps its last value.
                0 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> perPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("per_page", "per_page", reader)
                3 -> currentPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current_page", "current_page", reader)
                4 -> totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_pages", "total_pages", reader)
                // links must be a JSON object that the Links adapter can read, and its own next
                // and previous may still be null.
                5 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "links", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when several keys are absent the error names the
        // first of them. For example, with count and links both missing, it reports count.
        return Pagination(
            total = total ?: throw Util.missingProperty("total", "total", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            perPage = perPage ?: throw Util.missingProperty("per_page", "per_page", reader),
            currentPage = currentPage ?: throw Util.missingProperty("current_page", "current_page", reader),
            totalPages = totalPages ?: throw Util.missingProperty("total_pages", "total_pages", reader),
            links = links ?: throw Util.missingProperty("links", "links", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Pagination?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("per_page")
        intAdapter.toJson(writer, value.perPage)
        writer.name("current_page")
        intAdapter.toJson(writer, value.currentPage)
        writer.name("total_pages")
        intAdapter.toJson(writer, value.totalPages)
        writer.name("links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("Pagination")
        append(')')
    }
}
