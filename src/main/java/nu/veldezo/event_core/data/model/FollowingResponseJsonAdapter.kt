/*
 * Converts FollowingResponse to and from JSON with Moshi, using the keys linked_participant and
 * participants. fromJson walks the object once and hands each known key's value to that field's
 * adapter. It skips unknown keys and records in a bit mask which fields it saw. The mask decides
 * whether the data class constructor is called directly or through the reflective defaults
 * constructor, which is looked up on first need and kept in constructorRef.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FollowingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FollowingResponse>() {
  /**
   * The property names and their JSON reader options, used when deserializing from JSON.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("linked_participant",
          "participants")

  /**
   * A JsonAdapter instance for the linked_participant: Participant? type.
   */
  private val linkedParticipantAdapter: JsonAdapter<Participant?> =
      moshi.adapter(Participant::class.java, emptySet(), "linked_participant")

  /**
   * A JsonAdapter instance for the participants: List<Participant> type.
   */
  private val participantsAdapter: JsonAdapter<List<Participant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Participant::class.java),
      emptySet(), "participants")

  /**
   * Cached synthetic defaults constructor, looked up on first use.
   */
  @Volatile
  private var constructorRef: Constructor<FollowingResponse>? = null

  override fun fromJson(reader: JsonReader): FollowingResponse {
    var linkedParticipant: Participant? = null
    var participants: List<Participant>? = null
    // Every bit starts set, meaning "use the default". Bit 0 stands for linked_participant and bit
    // 1 for participants, and each bit is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // linked_participant: Participant?
        0 -> {
          linkedParticipant = linkedParticipantAdapter.fromJson(reader)
          mask0 = mask0 and (0x1).inv()
        }
        // participants: List<Participant>
        1 -> {
          // An explicit JSON null for participants is an error, unlike an absent key, which falls
          // back to the empty list.
          participants = participantsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("participants", "participants", reader)
          mask0 = mask0 and (0x2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys are read, -1 with bits 0 and 1 cleared gives 0xfffffffc. If only
    // linked_participant appeared, the mask is 0xfffffffe and bit 1 stays set, so the defaults
    // constructor supplies emptyList() for participants.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      FollowingResponse(
         linked_participant = linkedParticipant,
         participants = participants as List<Participant>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<FollowingResponse> = this.constructorRef ?:
          FollowingResponse::class.java.getDeclaredConstructor(Participant::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter of the defaults constructor, and mask0 tells
      // that constructor which arguments to replace with their default values.
      localConstructor.newInstance(
          linkedParticipant,
          participants,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FollowingResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("linked_participant")
    linkedParticipantAdapter.toJson(writer, value.linked_participant)

    writer.name("participants")
    participantsAdapter.toJson(writer, value.participants)

    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FollowingResponse").append(')')
    }
}
