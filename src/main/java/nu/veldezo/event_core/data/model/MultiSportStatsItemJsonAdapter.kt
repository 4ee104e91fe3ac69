/*
 * Reads and writes MultiSportStatsItem as a JSON object with the keys sport, distance, start and
 * end. fromJson matches each key name against a fixed options table, hands each value to an
 * adapter for its type, and skips unknown keys. Parsing throws if sport or distance is missing or
 * null. A bit mask records which of start and end appeared. If either was absent, the class's
 * defaults are applied through a reflected constructor, which is looked up once and then cached.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.ZonedDateTime

class MultiSportStatsItemJsonAdapter(moshi: Moshi) : JsonAdapter<MultiSportStatsItem>() {

  /**
   * selectName returns indexes in this order: 0 for sport, 1 for distance, 2 for start and 3 for
   * end.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "sport",
      "distance",
      "start",
      "end"
  )

  private val sportAdapter: JsonAdapter<Sport> = moshi.adapter(Sport::class.java, emptySet(),
      "sport")

  private val distanceAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "distance")

  /**
   * One adapter serves both start and end because they share the ZonedDateTime type.
   */
  private val dateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "start")

  // Cached synthetic constructor that fills in default values for absent properties
  @Volatile
  private var constructorRef: Constructor<MultiSportStatsItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MultiSportStatsItem)"

  override fun fromJson(reader: JsonReader): MultiSportStatsItem {
    reader.beginObject()
    // The mask starts with all bits set, and reading start or end clears bit 2 or 3. For example,
    // if only start is read, the mask becomes ~4.
    var mask = -1
    var sport: Sport? = null
    var distance: Double? = null
    var start: ZonedDateTime? = null
    var end: ZonedDateTime? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sport = sportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sport",
            "sport", reader)
        1 -> distance = distanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
            "distance", reader)
        2 -> {
          start = dateTimeAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          end = dateTimeAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both optional properties were present, so no defaults are needed
    if (mask == ((1 shl 2) or (1 shl 3)).inv()) {
      return MultiSportStatsItem(
          sport = sport ?: throw Util.missingProperty("sport", "sport", reader),
          distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
          start = start,
          end = end
      )
    } else {
      // This branch runs when start or end was absent. The constructor takes the mask and a
      // marker, so the class fills in its defaults wherever a bit is still set. For example, a
      // mask of ~4 still has end's bit set, so end gets its default.
      val localConstructor: Constructor<MultiSportStatsItem> = this.constructorRef
          ?: MultiSportStatsItem::class.java.getDeclaredConstructor(Sport::class.java,
              Double::class.javaPrimitiveType, ZonedDateTime::class.java, ZonedDateTime::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
      return localConstructor.newInstance(
          sport ?: throw Util.missingProperty("sport", "sport", reader),
          distance ?: throw Util.missingProperty("distance", "distance", reader),
          start,
          end,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MultiSportStatsItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written, and start and end go to the date adapter even when they are null.
    writer.beginObject()
    writer.name("sport")
    sportAdapter.toJson(writer, value.sport)
    writer.name("distance")
    distanceAdapter.toJson(writer, value.distance)
    writer.name("start")
    dateTimeAdapter.toJson(writer, value.start)
    writer.name("end")
    dateTimeAdapter.toJson(writer, value.end)
    writer.endObject()
  }
}
