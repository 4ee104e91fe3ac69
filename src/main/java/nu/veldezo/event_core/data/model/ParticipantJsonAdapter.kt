/*
 * Reads and writes Participant objects as JSON objects with snake_case keys, using the Moshi
 * streaming JsonReader and JsonWriter. fromJson matches each key against the options table and
 * hands the value to a delegate adapter held in a field. It keeps each result in a local variable,
 * then checks the required values once the object closes and builds the Participant. Two keys,
 * current_position and order, are tracked in a bit mask: if either is absent, the class's own
 * default applies through a constructor looked up by reflection and cached in constructorRef.
 * toJson writes the same 22 keys back in table order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.ZonedDateTime
import kotlin.jvm.internal.DefaultConstructorMarker
import nu.veldezo.shared.data.model.Gender

public class ParticipantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Participant>() {
  /**
   * The index in this table is the number selectName returns, so this order must match the when
   * branches in fromJson: id is 0, current_position is 10 and order is 21. Reordering the table
   * would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "last_name",
      "chip_code", "start_number", "start", "ranking_start", "finish_time", "race_id",
      "race_distance", "current_position", "gender", "state", "positions", "speed", "is_following",
      "is_linked_participant", "profile", "event", "race", "last_passing", "order")

  /**
   * One instance serves both id and race_id; if it returns null, fromJson raises unexpectedNull.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(kotlin.Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "first_name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "chip_code")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "start")

  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "ranking_start")

  /**
   * Shared by race_distance and speed, which both must be non-null.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(kotlin.Double::class.javaPrimitiveType, emptySet(), "race_distance")

  /**
   * Uses the boxed Int so it can carry null, and serves both current_position and order, the two
   * fields whose absence falls back to a class default.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(kotlin.Int::class.javaObjectType,
      emptySet(), "current_position")

  private val genderAdapter: JsonAdapter<Gender?> = moshi.adapter(Gender::class.java, emptySet(),
      "gender")

  private val participantStateAdapter: JsonAdapter<ParticipantState> =
      moshi.adapter(ParticipantState::class.java, emptySet(), "state")

  private val positionsAdapter: JsonAdapter<Positions> = moshi.adapter(Positions::class.java,
      emptySet(), "positions")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(kotlin.Boolean::class.javaPrimitiveType, emptySet(), "is_following")

  private val participantProfileAdapter: JsonAdapter<ParticipantProfile?> =
      moshi.adapter(ParticipantProfile::class.java, emptySet(), "profile")

  private val participantEventAdapter: JsonAdapter<ParticipantEvent?> =
      moshi.adapter(ParticipantEvent::class.java, emptySet(), "event")

  private val raceAdapter: JsonAdapter<Race?> = moshi.adapter(Race::class.java, emptySet(), "race")

  private val lastPassingAdapter: JsonAdapter<LastPassing?> =
      moshi.adapter(LastPassing::class.java, emptySet(), "last_passing")

  @Volatile
  private var constructorRef: Constructor<Participant>? = null

  /**
   * A non-null field throws unexpectedNull as soon as its key carries null, but a missing key is
   * only caught after endObject, through missingProperty. If a key repeats, the later value
   * overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): Participant {
    // Starts with every bit set. Bit n stands for constructor parameter n, and a set bit tells the
    // defaults constructor to use that parameter's default.
    var _mask1 = -1
    reader.beginObject()
    var id: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var chipCode: String? = null
    var startNumber: String? = null
    var start: ZonedDateTime? = null
    var rankingStart: ZonedDateTime? = null
    var finishTime: ZonedDateTime? = null
    var raceId: Long? = null
    var raceDistance: Double? = null
    var currentPosition: Int? = null
    var gender: Gender? = null
    var state: ParticipantState? = null
    var positions: Positions? = null
    var speed: Double? = null
    var isFollowing: Boolean? = null
    var isLinkedParticipant: Boolean? = null
    var profile: ParticipantProfile? = null
    var event: ParticipantEvent? = null
    var race: Race? = null
    var lastPassing: LastPassing? = null
    var order: Int? = null
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, which sends it to the skip branch.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

        1 -> firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("first_name",
            "first_name", reader)

        2 -> lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("last_name",
            "last_name", reader)

        3 -> chipCode = nullableStringAdapter.fromJson(reader)

        4 -> startNumber = nullableStringAdapter.fromJson(reader)

        5 -> start = zonedDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("start", "start",
            reader)

        6 -> rankingStart = nullableZonedDateTimeAdapter.fromJson(reader)

        7 -> finishTime = nullableZonedDateTimeAdapter.fromJson(reader)

        8 -> raceId = longAdapter.fromJson(reader) ?: throw unexpectedNull("race_id", "race_id",
            reader)

        9 -> raceDistance = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("race_distance",
            "race_distance", reader)

        10 -> {
          currentPosition = nullableIntAdapter.fromJson(reader)
          // Clears bit 10, the position of currentPosition in the constructor, so the JSON value
          // is used instead of the default, even when that value is an explicit null.
          _mask1 = _mask1 and 0x00000400.inv()
        }
        11 -> gender = genderAdapter.fromJson(reader)

        12 -> state = participantStateAdapter.fromJson(reader) ?: throw unexpectedNull("state",
            "state", reader)

        13 -> positions = positionsAdapter.fromJson(reader) ?: throw unexpectedNull("positions",
            "positions", reader)

        14 -> speed = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("speed", "speed",
            reader)

        15 -> isFollowing = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("is_following",
            "is_following", reader)

        16 -> isLinkedParticipant = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "is_linked_participant", "is_linked_participant", reader)

        17 -> profile = participantProfileAdapter.fromJson(reader)

        18 -> event = participantEventAdapter.fromJson(reader)

        19 -> race = raceAdapter.fromJson(reader)

        20 -> lastPassing = lastPassingAdapter.fromJson(reader)

        21 -> {
          order = nullableIntAdapter.fromJson(reader)
          // Clears bit 21 for order in the same way; 0x00200000 is 1 shl 21.
          _mask1 = _mask1 and 0x00200000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The required-field checks come after this, so an object missing a required key is read to
    // its closing brace before it fails.
    reader.endObject()
    // 0xffdffbff is all bits set except 10 and 21, so this holds only when both current_position
    // and order were present. Example: a payload without order leaves the mask at 0xfffffbff,
    // which differs, so the reflective path runs and order takes its declared default.
    if (_mask1 == 0xffdffbff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Participant(
          id = id ?: throw missingProperty("id", "id", reader),
          firstName = firstName ?: throw missingProperty("first_name", "first_name", reader),
          lastName = lastName ?: throw missingProperty("last_name", "last_name", reader),
          chipCode = chipCode,
          startNumber = startNumber,
          start = start ?: throw missingProperty("start", "start", reader),
          rankingStart = rankingStart,
          finishTime = finishTime,
          raceId = raceId ?: throw missingProperty("race_id", "race_id", reader),
          raceDistance = raceDistance ?: throw missingProperty("race_distance", "race_distance",
              reader),
          currentPosition = currentPosition,
          gender = gender,
          state = state ?: throw missingProperty("state", "state", reader),
          positions = positions ?: throw missingProperty("positions", "positions", reader),
          speed = speed ?: throw missingProperty("speed", "speed", reader),
          isFollowing = isFollowing ?: throw missingProperty("is_following", "is_following",
              reader),
          isLinkedParticipant = isLinkedParticipant ?: throw missingProperty(
              "is_linked_participant", "is_linked_participant", reader),
          profile = profile,
          event = event,
          race = race,
          lastPassing = lastPassing,
          order = order
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, passing the mask and DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: Participant::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          ZonedDateTime::class.java,
          ZonedDateTime::class.java,
          ZonedDateTime::class.java,
          Long::class.javaPrimitiveType,
          Double::class.javaPrimitiveType,
          Int::class.javaObjectType,
          Gender::class.java,
          ParticipantState::class.java,
          Positions::class.java,
          Double::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          ParticipantProfile::class.java,
          ParticipantEvent::class.java,
          Race::class.java,
          LastPassing::class.java,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java
          ).also {
        // The first reflective call stores the constructor, so later calls skip
        // getDeclaredConstructor. Its parameter list is the 22 properties, then an Int mask, then
        // DefaultConstructorMarker.
        this.constructorRef = it
      }
      // Every parameter slot gets a value, including null for defaulted ones; the constructor
      // replaces any slot whose mask bit is set. The trailing null fills the marker slot. Required
      // values are still checked here, so a missing one fails with missingProperty on this path
      // too.
      var `object` = localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          firstName ?: throw missingProperty("first_name", "first_name", reader),
          lastName ?: throw missingProperty("last_name", "last_name", reader),
          chipCode,
          startNumber,
          start ?: throw missingProperty("start", "start", reader),
          rankingStart,
          finishTime,
          raceId ?: throw missingProperty("race_id", "race_id", reader),
          raceDistance ?: throw missingProperty("race_distance", "race_distance", reader),
          currentPosition,
          gender,
          state ?: throw missingProperty("state", "state", reader),
          positions ?: throw missingProperty("positions", "positions", reader),
          speed ?: throw missingProperty("speed", "speed", reader),
          isFollowing ?: throw missingProperty("is_following", "is_following", reader),
          isLinkedParticipant ?: throw missingProperty("is_linked_participant",
              "is_linked_participant", reader),
          profile,
          event,
          race,
          lastPassing,
          order,
          _mask1,
          null
          )
      return `object`
    }
  }

  /**
   * Throws on a null Participant instead of writing JSON null. Whether keys holding null values
   * appear in the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: Participant?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("first_name")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("chip_code")
    nullableStringAdapter.toJson(writer, value_.chipCode)
    writer.name("start_number")
    nullableStringAdapter.toJson(writer, value_.startNumber)
    writer.name("start")
    zonedDateTimeAdapter.toJson(writer, value_.start)
    writer.name("ranking_start")
    nullableZonedDateTimeAdapter.toJson(writer, value_.rankingStart)
    writer.name("finish_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.finishTime)
    writer.name("race_id")
    longAdapter.toJson(writer, value_.raceId)
    writer.name("race_distance")
    doubleAdapter.toJson(writer, value_.raceDistance)
    writer.name("current_position")
    nullableIntAdapter.toJson(writer, value_.currentPosition)
    writer.name("gender")
    genderAdapter.toJson(writer, value_.gender)
    writer.name("state")
    participantStateAdapter.toJson(writer, value_.state)
    writer.name("positions")
    positionsAdapter.toJson(writer, value_.positions)
    writer.name("speed")
    doubleAdapter.toJson(writer, value_.speed)
    writer.name("is_following")
    booleanAdapter.toJson(writer, value_.isFollowing)
    writer.name("is_linked_participant")
    booleanAdapter.toJson(writer, value_.isLinkedParticipant)
    writer.name("profile")
    participantProfileAdapter.toJson(writer, value_.profile)
    writer.name("event")
    participantEventAdapter.toJson(writer, value_.event)
    writer.name("race")
    raceAdapter.toJson(writer, value_.race)
    writer.name("last_passing")
    lastPassingAdapter.toJson(writer, value_.lastPassing)
    writer.name("order")
    nullableIntAdapter.toJson(writer, value_.order)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming Participant; the 38 only sets the builder's initial capacity.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Participant").append(')') }
}
