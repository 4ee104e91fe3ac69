/*
 * Reads and writes any Notification by using its "category" string to pick the matching subtype
 * adapter from the Moshi passed in. The polymorphic delegate is built once for each instance of
 * this class. fromJson and toJson only forward to it, so the per-subtype adapters decide which
 * fields are required and how nulls are treated.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class NotificationJsonAdapter(moshi: Moshi) : JsonAdapter<Notification>() {
    /**
     * Six labels map to six subtypes. No default value is set, so the factory rejects JSON whose
     * category matches none of them. The cast is needed because create is declared to return a
     * nullable adapter of unknown type.
     */
    @Suppress("UNCHECKED_CAST")
    private val notificationAdapter =
        PolymorphicJsonAdapterFactory.of(Notification::class.java, "category")
            .withSubtype(Notification.Article::class.java, "article")
            .withSubtype(Notification.General::class.java, "general")
            .withSubtype(Notification.OfficialResults::class.java, "official_results")
            .withSubtype(
                Notification.ParticipantFinished::class.java,
                "participant_finished"
            )
            .withSubtype(Notification.ParticipantPassed::class.java, "participant_passed")
            .withSubtype(
                Notification.ParticipantStarted::class.java,
                "participant_started"
            )
            .create(Notification::class.java, emptySet(), moshi) as JsonAdapter<Notification>


    override fun fromJson(reader: JsonReader): Notification? {
        return notificationAdapter.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: Notification?) {
        notificationAdapter.toJson(writer, value)
    }
}
