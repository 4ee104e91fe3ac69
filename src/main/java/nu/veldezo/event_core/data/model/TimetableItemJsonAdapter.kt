/*
 * Reads and writes a timetable item as a JSON object with the keys title, subtitle, time, icon and
 * race_id, handing each value to the Moshi adapter for its type. fromJson takes the keys in any
 * order into nullable locals, then builds the item once the object is closed. toJson writes all
 * five keys in a fixed order. Title, subtitle, time and race_id must be present and non-null,
 * while icon may be absent or null.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.time.ZonedDateTime

class TimetableItemJsonAdapter(moshi: Moshi) : JsonAdapter<TimetableItem>() {
    /**
     * The position of each name is the index selectName returns, so the branches in fromJson must
     * follow this order, for example race_id is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "time", "icon",
        "race_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
        emptySet(), "time")

    private val iconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java, emptySet(), "icon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "raceId")

    override fun fromJson(reader: JsonReader): TimetableItem {
        var title: String? = null
        var subtitle: String? = null
        var time: ZonedDateTime? = null
        var icon: Icon? = null
        var raceId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails at once, with both the property name and
                // the JSON name in the error, instead of leaving the local null.
                0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                1 -> subtitle = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("subtitle", "subtitle", reader)
                2 -> time = zonedDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
                // Icon has no null check, so an explicit null and a missing key both give an item
                // without an icon.
                3 -> icon = iconAdapter.fromJson(reader)
                4 -> raceId = intAdapter.fromJson(reader) ?: throw unexpectedNull("raceId", "race_id", reader)
                -1 -> {
                    // A key not in options is dropped with its value, so extra fields from the
                    // server do not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared is still null here and throws missingProperty; for
        // example, an object without "time" fails even if every other field is valid.
        return TimetableItem(
            title = title ?: throw missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw missingProperty("subtitle", "subtitle", reader),
            time = time ?: throw missingProperty("time", "time", reader),
            icon = icon,
            raceId = raceId ?: throw missingProperty("raceId", "race_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TimetableItem?) {
        // Only a non-null item can be written; a caller with a nullable item has to wrap the
        // adapter in nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("time")
        zonedDateTimeAdapter.toJson(writer, value.time)
        // The icon key is written even when the item has no icon, and the icon adapter decides
        // what value goes there.
        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)
        writer.name("race_id")
        intAdapter.toJson(writer, value.raceId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimetableItem)"
}
