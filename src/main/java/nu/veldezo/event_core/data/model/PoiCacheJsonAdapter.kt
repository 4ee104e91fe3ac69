/*
 * Converts PoiCache objects to and from JSON objects with the keys eventId, raceId and pois,
 * taking the Long and Poi-list adapters from the given Moshi instance. fromJson reads the keys in
 * any order and records in a bit mask whether the defaulted eventId appeared. It then picks
 * between the ordinary constructor and a default-argument constructor looked up by reflection.
 * toJson writes all three keys in a fixed order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PoiCacheJsonAdapter(moshi: Moshi) : JsonAdapter<PoiCache>() {

  private val options: JsonReader.Options = JsonReader.Options.of("eventId", "raceId", "pois")

  private val eventIdAdapter: JsonAdapter<Long> = moshi.adapter(
      Long::class.javaPrimitiveType!!,
      emptySet(), "eventId"
  )

  private val poisAdapter: JsonAdapter<List<Poi>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Poi::class.java),
      emptySet(), "pois")

  @Volatile
  private var constructorRef: Constructor<PoiCache>? = null

  override fun fromJson(reader: JsonReader): PoiCache {
    reader.beginObject()
    // Starts at 0L only so there is some value to pass; when the key is absent, the
    // default-argument constructor ignores it because bit 0 of mask0 stays set.
    var eventId: Long? = 0L
    var raceId: Long? = null
    var pois: List<Poi>? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventId = eventIdAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("eventId", "eventId", reader)
          // Clearing bit 0 (-1 and -2 = -2) records that eventId was read.
          mask0 = mask0 and -2
        }
        // raceId and pois touch no mask bit because they have no default, so a missing one is
        // reported only after the whole object has been read.
        1 -> raceId = eventIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("raceId", "raceId", reader)
        2 -> pois = poisAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pois", "pois", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"raceId":5,"pois":[]} leaves mask0 at -1, so the else branch passes 0L with
    // bit 0 set and PoiCache uses its own default for eventId.
    return if (mask0 == -2) {
      PoiCache(
        eventId = eventId as Long,
        raceId = raceId ?: throw Util.missingProperty("raceId", "raceId", reader),
        pois = pois ?: throw Util.missingProperty("pois", "pois", reader)
      )
    } else {
      val localConstructor: Constructor<PoiCache> = this.constructorRef ?:
          PoiCache::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          eventId,
          raceId ?: throw Util.missingProperty("raceId", "raceId", reader),
          pois ?: throw Util.missingProperty("pois", "pois", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PoiCache?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventId")
    eventIdAdapter.toJson(writer, value_.eventId)
    writer.name("raceId")
    eventIdAdapter.toJson(writer, value_.raceId)
    writer.name("pois")
    poisAdapter.toJson(writer, value_.pois)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PoiCache").append(')') }
}
