/*
 * Converts a Button header block to and from a JSON object whose keys are snake_case forms of the
 * property names. Reading accepts keys in any order, skips unknown keys and collects each known
 * value into a local, then builds the Button once the object closes. Writing emits all seven keys
 * in a fixed order. Only button_title is required; every other field stays null when its key is
 * absent.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class TimelineHeaderComponent_ButtonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimelineHeaderComponent.Button>() {
  /**
   * Each name's position here is the index that selectName returns, so the when branches below
   * must keep the same order. A key not listed, such as the "type" label left by the polymorphic
   * adapter, gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "icon_color",
      "text_color", "background_color", "button_title", "action", "url")

  private val iconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java, emptySet(), "icon")

  /**
   * One adapter serves all three color fields; the name passed only labels errors.
   */
  private val headerButtonColorAdapter: JsonAdapter<HeaderButtonColor?> =
      moshi.adapter(HeaderButtonColor::class.java, emptySet(), "icon_color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "button_title")

  private val buttonActionAdapter: JsonAdapter<ButtonAction?> =
      moshi.adapter(ButtonAction::class.java, emptySet(), "action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun toString(): String = "GeneratedJsonAdapter(TimelineHeaderComponent.Button)"

  override fun fromJson(reader: JsonReader): TimelineHeaderComponent.Button {
    var icon: Icon? = null
    var iconColor: HeaderButtonColor? = null
    var textColor: HeaderButtonColor? = null
    var backgroundColor: HeaderButtonColor? = null
    var buttonTitle: String? = null
    var action: ButtonAction? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated, it is read again and overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> icon = iconAdapter.fromJson(reader)
        1 -> iconColor = headerButtonColorAdapter.fromJson(reader)
        2 -> textColor = headerButtonColorAdapter.fromJson(reader)
        3 -> backgroundColor = headerButtonColorAdapter.fromJson(reader)
        // An explicit null fails here at once, while an absent key is only detected after the
        // loop.
        4 -> buttonTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button_title",
            "button_title", reader)
        5 -> action = buttonActionAdapter.fromJson(reader)
        6 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If button_title never appeared, the missing-property error is thrown here and no Button is
    // built.
    return TimelineHeaderComponent.Button(
        icon = icon,
        iconColor = iconColor,
        textColor = textColor,
        backgroundColor = backgroundColor,
        buttonTitle = buttonTitle ?: throw Util.missingProperty("button_title", "button_title",
            reader),
        action = action,
        url = url,
    )
  }

  /**
   * A null value is rejected; a caller that must write null has to wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: TimelineHeaderComponent.Button?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    iconAdapter.toJson(writer, value_.icon)
    writer.name("icon_color")
    headerButtonColorAdapter.toJson(writer, value_.iconColor)
    writer.name("text_color")
    headerButtonColorAdapter.toJson(writer, value_.textColor)
    writer.name("background_color")
    headerButtonColorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("button_title")
    stringAdapter.toJson(writer, value_.buttonTitle)
    writer.name("action")
    buttonActionAdapter.toJson(writer, value_.action)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
