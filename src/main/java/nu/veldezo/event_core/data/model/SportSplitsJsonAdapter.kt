/*
 * Converts SportSplits to and from a JSON object with "sport", "splits" and "transition" fields.
 * Sport is required and transition may be null or absent. Splits may be left out, and then the
 * data class default fills it in. A bit mask records whether splits was read, and it chooses
 * between the plain constructor and a cached reflective constructor that applies defaults.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Duration

class SportSplitsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SportSplits>() {
  /**
   * Indices 0, 1 and 2 match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sport", "splits", "transition")

  private val sportAdapter: JsonAdapter<Sport> = moshi.adapter(Sport::class.java, emptySet(),
      "sport")

  private val splitsAdapter: JsonAdapter<List<Split>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Split::class.java), emptySet(),
      "splits")

  private val transitionAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "transition")

  @Volatile
  private var constructorRef: Constructor<SportSplits>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SportSplits)"

  override fun fromJson(reader: JsonReader): SportSplits {
    var sport: Sport? = null
    var splits: List<Split>? = null
    var transition: Duration? = null
    // All bits start set. Bit 1 stands for splits, the only parameter with a default, and it is
    // cleared once splits is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sport = sportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sport", "sport",
            reader)
        1 -> {
          splits = splitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("splits",
              "splits", reader)
          // This clears bit 1. From the starting value -1 the mask becomes 0xfffffffd, which is
          // the value the check after the loop tests for.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // Transition has no null check, so JSON null and an absent field both leave it null.
        2 -> transition = transitionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffd only when splits was read, and then every default parameter has a
    // value. For example, {"sport":"running","splits":[]} takes this path.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SportSplits(
          sport = sport ?: throw Util.missingProperty("sport", "sport", reader),
          splits = splits as List<Split>,
          transition = transition
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SportSplits> = this.constructorRef ?:
          SportSplits::class.java.getDeclaredConstructor(Sport::class.java, List::class.java,
          Duration::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Here the mask still has bit 1 set, as in {"sport":"running"}. The defaults constructor
      // therefore replaces splits with emptyList(). Sport is still required on this path.
      return localConstructor.newInstance(
          sport ?: throw Util.missingProperty("sport", "sport", reader),
          splits,
          transition,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value: SportSplits?) {
    if (value == null) {
      // A null SportSplits is rejected, so nullable output needs nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sport")
    sportAdapter.toJson(writer, value.sport)
    writer.name("splits")
    splitsAdapter.toJson(writer, value.splits)
    writer.name("transition")
    transitionAdapter.toJson(writer, value.transition)
    writer.endObject()
  }
}
