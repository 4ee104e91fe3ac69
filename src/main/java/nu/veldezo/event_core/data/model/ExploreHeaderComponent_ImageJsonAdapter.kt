/*
 * Converts ExploreHeaderComponent.Image to and from a JSON object with snake_case names, using
 * delegate adapters fetched from Moshi once at construction and shared by fields of the same type.
 * fromJson gathers values into locals and builds the Image, requiring image_url and button_title;
 * toJson writes all ten names in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class ExploreHeaderComponent_ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExploreHeaderComponent.Image>() {
    /**
     * A name's position in this list is the index selectName returns, and the when branches in
     * fromJson match on it, so the list and the branches must change together.
     */
    private val options: Options = Options.of(
        "image_url",
        "title",
        "subtitle",
        "icon",
        "icon_color",
        "text_color",
        "background_color",
        "button_title",
        "action",
        "url"
    )

    /**
     * Non-null String delegate, used for both image_url and button_title so that a JSON null for
     * either can be reported as an error.
     */
    private val imageUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "image_url")

    /**
     * Nullable String delegate shared by title, subtitle and url; a JSON null there just leaves
     * the field null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val iconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java, emptySet(), "icon")

    private val headerButtonColorAdapter: JsonAdapter<HeaderButtonColor?> =
        moshi.adapter(HeaderButtonColor::class.java, emptySet(), "icon_color")

    private val buttonActionAdapter: JsonAdapter<ButtonAction?> =
        moshi.adapter(ButtonAction::class.java, emptySet(), "action")

    override fun fromJson(reader: JsonReader): ExploreHeaderComponent.Image {
        var imageUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        var icon: Icon? = null
        var iconColor: HeaderButtonColor? = null
        var textColor: HeaderButtonColor? = null
        var backgroundColor: HeaderButtonColor? = null
        var buttonTitle: String? = null
        var action: ButtonAction? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 stands for a name outside options; a repeated name keeps the last value read.
            when (reader.selectName(options)) {
                // A present but null image_url fails at once with a JsonDataException naming the
                // field and the reader's path.
                0 -> imageUrl = imageUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image_url",
                    "image_url", reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> subtitle = stringAdapter.fromJson(reader)
                3 -> icon = iconAdapter.fromJson(reader)
                4 -> iconColor = headerButtonColorAdapter.fromJson(reader)
                5 -> textColor = headerButtonColorAdapter.fromJson(reader)
                6 -> backgroundColor = headerButtonColorAdapter.fromJson(reader)
                7 -> buttonTitle = imageUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button_title",
                    "button_title", reader)
                8 -> action = buttonActionAdapter.fromJson(reader)
                9 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader on the next name, so extra keys
                    // such as a "type" label are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent image_url or button_title throws a missing-property JsonDataException here;
        // every nullable field stays null when its name never appeared.
        return ExploreHeaderComponent.Image(
            imageUrl = imageUrl ?: throw Util.missingProperty("image_url", "image_url", reader),
            title = title,
            subtitle = subtitle,
            icon = icon,
            iconColor = iconColor,
            textColor = textColor,
            backgroundColor = backgroundColor,
            buttonTitle = buttonTitle ?: throw Util.missingProperty("button_title", "button_title", reader),
            action = action,
            url = url
        )
    }

    /**
     * A null Image throws instead of writing JSON null; wrap with nullSafe() for that. Null fields
     * go through their delegates, so whether their names appear depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ExploreHeaderComponent.Image?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image_url")
        imageUrlAdapter.toJson(writer, value.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)
        writer.name("icon_color")
        headerButtonColorAdapter.toJson(writer, value.iconColor)
        writer.name("text_color")
        headerButtonColorAdapter.toJson(writer, value.textColor)
        writer.name("background_color")
        headerButtonColorAdapter.toJson(writer, value.backgroundColor)
        writer.name("button_title")
        imageUrlAdapter.toJson(writer, value.buttonTitle)
        writer.name("action")
        buttonActionAdapter.toJson(writer, value.action)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ExploreHeaderComponent.Image" + ")"
    }
}
