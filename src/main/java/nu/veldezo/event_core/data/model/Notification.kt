package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * The subclasses share id and created_at through the base class; read_at, title and image_url are
 * declared per subclass, so code needing them must match on the concrete type.
 */
@JsonClass(generateAdapter = true)
sealed class Notification(
    open val id: Long,
    open val created_at: ZonedDateTime
) {

    /**
     * General notification
     */
    @JsonClass(generateAdapter = true)
    data class General(
        override val id: Long,
        val image_url: String?,
        val title: String,
        val message: String,
        override val created_at: ZonedDateTime,
        val read_at: ZonedDateTime?,
    ) : Notification(id, created_at)

    /**
     * Official Results
     */
    @JsonClass(generateAdapter = true)
    data class OfficialResults(
        override val id: Long,
        val image_url: String?,
        val title: String,
        override val created_at: ZonedDateTime,
        val read_at: ZonedDateTime?,
    ) : Notification(id, created_at)

    /**
     * Article
     */
    @JsonClass(generateAdapter = true)
    data class Article(
        override val id: Long,
        val image_url: String?,
        val title: String,
        val message: String,
        val article_id: Long,
        override val created_at: ZonedDateTime,
        val read_at: ZonedDateTime?,
    ) : Notification(id, created_at)

    /**
     * Participant Finished
     */
    @JsonClass(generateAdapter = true)
    data class ParticipantFinished(
        override val id: Long,
        val title: String,
        val participant: Participant,
        override val created_at: ZonedDateTime,
        val read_at: ZonedDateTime?,
    ) : Notification(id, created_at)

    /**
     * Participant Passed
     */
    @JsonClass(generateAdapter = true)
    data class ParticipantPassed(
        override val id: Long,
        val title: String,
        val participant: Participant,
        override val created_at: ZonedDateTime,
        val read_at: ZonedDateTime?,
    ) : Notification(id, created_at)

    /**
     * Participant Started
     */
    @JsonClass(generateAdapter = true)
    data class ParticipantStarted(
        override val id: Long,
        val title: String,
        val participant: Participant,
        override val created_at: ZonedDateTime,
        val read_at: ZonedDateTime?,
    ) : Notification(id, created_at)
}
