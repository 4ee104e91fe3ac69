package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.ZonedDateTime

public class Notification_ParticipantStartedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Notification.ParticipantStarted>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "participant",
      "created_at", "read_at")

  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val participantAdapter: JsonAdapter<Participant> = moshi.adapter(Participant::class.java,
      emptySet(), "participant")

  private val createdAtAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "created_at")

  private val readAtAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "read_at")

  public override fun fromJson(reader: JsonReader): Notification.ParticipantStarted {
    var id: Long? = null
    var title: String? = null
    var participant: Participant? = null
    var createdAt: ZonedDateTime? = null
    var readAt: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        2 -> participant = participantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participant",
            "participant", reader)
        3 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created_at",
            "created_at", reader)
        4 -> readAt = readAtAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Notification.ParticipantStarted(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        participant = participant ?: throw Util.missingProperty("participant", "participant", reader),
        createdAt = createdAt ?: throw Util.missingProperty("created_at", "created_at", reader),
        readAt = readAt
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Notification.ParticipantStarted?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("participant")
    participantAdapter.toJson(writer, value_.participant)
    writer.name("created_at")
    createdAtAdapter.toJson(writer, value_.createdAt)
    writer.name("read_at")
    readAtAdapter.toJson(writer, value_.readAt)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Notification.ParticipantStarted)"
}
