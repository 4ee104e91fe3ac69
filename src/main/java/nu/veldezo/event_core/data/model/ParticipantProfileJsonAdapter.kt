/*
 * Converts ParticipantProfile to and from a JSON object with the keys avatar_url and is_private.
 * fromJson stores the value of each known key, skips any other key, and builds the profile after
 * the object closes. toJson writes both keys in the same order.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ParticipantProfileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParticipantProfile>() {
  /**
   * Index 0 is avatar_url and 1 is is_private, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatar_url", "is_private")

  /**
   * Typed nullable, so an avatar_url of null is kept as null rather than rejected.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "avatar_url")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(kotlin.Boolean::class.javaPrimitiveType, emptySet(), "is_private")

  /**
   * is_private is required: an explicit null throws unexpectedNull inside the loop, and an absent
   * key throws missingProperty after endObject. avatar_url may be absent or null and then stays
   * null.
   */
  public override fun fromJson(reader: JsonReader): ParticipantProfile {
    var avatarUrl: String? = null
    var isPrivate: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> avatarUrl = stringAdapter.fromJson(reader)
        1 -> isPrivate = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("is_private",
            "is_private", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParticipantProfile(
        avatarUrl = avatarUrl,
        isPrivate = isPrivate ?: throw missingProperty("is_private", "is_private", reader)
    )
  }

  /**
   * Writes avatar_url before is_private. A null avatar is handed to the writer, whose
   * serializeNulls setting decides whether the key appears.
   */
  public override fun toJson(writer: JsonWriter, value_: ParticipantProfile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatar_url")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("is_private")
    booleanAdapter.toJson(writer, value_.isPrivate)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ParticipantProfile").append(')') }
}
