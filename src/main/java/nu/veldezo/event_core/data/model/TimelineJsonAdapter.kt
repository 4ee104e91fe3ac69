/*
 * Converts a Timeline to and from a JSON object with keys "id", "pagination", "header",
 * "shortcuts" and "updates". While reading, a bit mask records which keys appeared. When all five
 * are present the public constructor is called; otherwise Timeline's defaults constructor is found
 * reflectively, cached, and given the mask so that missing parameters take their defaults. Header
 * elements go through the adapter moshi supplies for TimelineHeaderComponent. Writing always emits
 * all five keys.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import nu.veldezo.shared.data.model.Pagination
import java.lang.reflect.Constructor

class TimelineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Timeline>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pagination", "header",
      "shortcuts", "updates")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val nullableRaceListPaginationAdapter: JsonAdapter<Pagination?> =
      moshi.adapter(Pagination::class.java, emptySet(), "pagination")

  private val listOfTimelineHeaderComponentAdapter: JsonAdapter<List<TimelineHeaderComponent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TimelineHeaderComponent::class.java),
      emptySet(), "header")

  private val listOfListShortcutAdapter: JsonAdapter<List<ListShortcut>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ListShortcut::class.java), emptySet(),
      "shortcuts")

  private val listOfListUpdateAdapter: JsonAdapter<List<ListUpdate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ListUpdate::class.java), emptySet(),
      "updates")

  @Volatile
  private var constructorRef: Constructor<Timeline>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Timeline)"

  override fun fromJson(reader: JsonReader): Timeline {
    // id starts at 0L so that a long can still be passed to the defaults constructor when the key
    // is absent. Its bit then stays set, and the constructor uses the default value instead.
    var id: Long? = 0L
    var pagination: Pagination? = null
    var header: List<TimelineHeaderComponent>? = null
    var shortcuts: List<ListShortcut>? = null
    var updates: List<ListUpdate>? = null
    // Bits 0 to 4 follow the options order and all start set. Reading a key clears its bit, so any
    // bit still set later tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null still clears bit 1, so the pagination stays null rather than being
          // replaced by the default.
          pagination = nullableRaceListPaginationAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          header = listOfTimelineHeaderComponentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("header", "header", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          shortcuts = listOfListShortcutAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("shortcuts", "shortcuts", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          updates = listOfListUpdateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("updates", "updates", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all five low bits of -1 gives 0xffffffe0, so this branch runs only when every key
    // was read, which makes the non-null assertions hold.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Timeline(
          id = id!!,
          pagination = pagination,
          header = header!!,
          shortcuts = shortcuts!!,
          updates = updates!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Timeline> = this.constructorRef ?:
          Timeline::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Pagination::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, if only id and header were read, bits 0 and 2 are cleared, giving 0xfffffffa.
      // Pagination, shortcuts and updates then take their defaults.
      return localConstructor.newInstance(
          id,
          pagination,
          header,
          shortcuts,
          updates,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected; wrap this adapter with nullSafe to allow null.
   */
  override fun toJson(writer: JsonWriter, value_: Timeline?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("pagination")
    nullableRaceListPaginationAdapter.toJson(writer, value_.pagination)
    writer.name("header")
    listOfTimelineHeaderComponentAdapter.toJson(writer, value_.header)
    writer.name("shortcuts")
    listOfListShortcutAdapter.toJson(writer, value_.shortcuts)
    writer.name("updates")
    listOfListUpdateAdapter.toJson(writer, value_.updates)
    writer.endObject()
  }
}
