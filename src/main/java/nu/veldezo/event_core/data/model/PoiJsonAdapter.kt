/*
 * Converts Poi objects to and from JSON objects with the keys name, icon, address, latitude and
 * longitude. fromJson collects each value into a local as the keys arrive in any order and skips
 * unknown keys. It builds the Poi only after the closing brace, so a missing required key is
 * reported after the whole object has been consumed. toJson writes the five keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class PoiJsonAdapter(moshi: Moshi) : JsonAdapter<Poi>() {

  /**
   * selectName returns a key's index in this list, or -1 for any other key, so the numbers in the
   * when below must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "icon", "address", "latitude",
      "longitude")

  /**
   * Serves both name and address.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val iconAdapter: JsonAdapter<Icon> = moshi.adapter(Icon::class.java,
      emptySet(), "icon")

  /**
   * Serves both latitude and longitude.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "latitude")

  override fun fromJson(reader: JsonReader): Poi {
    reader.beginObject()
    var name: String? = null
    var icon: Icon? = null
    var address: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        // icon is the only field with no null check: a JSON null or a missing key leaves it null
        // with no error, while the other four keys throw on an explicit null.
        1 -> icon = iconAdapter.fromJson(reader)
        2 -> address = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("address", "address", reader)
        3 -> latitude = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("latitude", "latitude", reader)
        4 -> longitude = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("longitude", "longitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with name, address and latitude but no longitude throws
    // missingProperty for longitude; adding longitude and leaving out icon yields a Poi whose icon
    // is null.
    return Poi(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        icon = icon,
        address = address ?: throw Util.missingProperty("address", "address", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Poi?) {
    // A caller that has to write a null Positions-free value wraps this adapter with nullSafe()
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("icon")
    iconAdapter.toJson(writer, value_.icon)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Poi").append(')') }
}
