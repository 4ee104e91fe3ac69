/*
 * Converts Positions objects to and from JSON objects with the keys gender and overall, both
 * nullable Ints. Both constructor parameters have defaults, so fromJson records in a bit mask
 * which keys appeared. It calls the ordinary constructor only when both did, and otherwise a
 * cached default-argument constructor.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class PositionsJsonAdapter(moshi: Moshi) : JsonAdapter<Positions>() {

  private val options: JsonReader.Options = JsonReader.Options.of("gender", "overall")

  /**
   * One adapter reads both fields and passes a JSON null through as null, which is why no null
   * check follows the reads below.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "gender")

  @Volatile
  private var constructorRef: Constructor<Positions>? = null

  override fun fromJson(reader: JsonReader): Positions {
    reader.beginObject()
    var gender: Int? = null
    var overall: Int? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gender = nullableIntAdapter.fromJson(reader)
          // Bit 0 stands for gender and bit 1 for overall; an explicit JSON null still clears the
          // bit and passes null.
          mask0 = mask0 and -2
        }
        1 -> {
          overall = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present gives -1 and -2 and -3 = -4. With only {"overall":3}, the mask is -3, so
    // bit 0 stays set and gender takes its default.
    return if (mask0 == -4) {
      Positions(
        gender = gender,
        overall = overall
      )
    } else {
      val localConstructor: Constructor<Positions> = this.constructorRef ?:
          Positions::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          gender,
          overall,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Positions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gender")
    nullableIntAdapter.toJson(writer, value_.gender)
    writer.name("overall")
    nullableIntAdapter.toJson(writer, value_.overall)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Positions").append(')') }
}
