/*
 * Models each kind of notification as a sealed hierarchy. Every subtype has an id, a creation time
 * and an optional read time, and overrides the base id and createdAt. The subtypes differ in their
 * extra payload. General and Article carry a message and an optional image, and Article adds an
 * article id. OfficialResults has an image but no message. The three participant kinds each carry
 * a Participant.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * Each subtype passes its own id and createdAt up to the base constructor, so code holding a
 * Notification can read them without knowing its kind.
 */
@JsonClass(generateAdapter = true)
sealed class Notification(
    open val id: Long,
    open val createdAt: ZonedDateTime
) {

    /**
     * General notification
     */
    @JsonClass(generateAdapter = true)
    data class General(
        override val id: Long,
        val imageUrl: String?,
        val title: String,
        val message: String,
        override val createdAt: ZonedDateTime,
        val readAt: ZonedDateTime?,
    ) : Notification(id, createdAt)

    /**
     * Official Results
     */
    @JsonClass(generateAdapter = true)
    data class OfficialResults(
        override val id: Long,
        val imageUrl: String?,
        val title: String,
        override val createdAt: ZonedDateTime,
        val readAt: ZonedDateTime?,
    ) : Notification(id, createdAt)

    /**
     * Article
     */
    @JsonClass(generateAdapter = true)
    data class Article(
        override val id: Long,
        val imageUrl: String?,
        val title: String,
        val message: String,
        val articleId: Long,
        override val createdAt: ZonedDateTime,
        val readAt: ZonedDateTime?,
    ) : Notification(id, createdAt)

    /**
     * Participant Finished
     */
    @JsonClass(generateAdapter = true)
    data class ParticipantFinished(
        override val id: Long,
        val title: String,
        val participant: Participant,
        override val createdAt: ZonedDateTime,
        val readAt: ZonedDateTime?,
    ) : Notification(id, createdAt)

    /**
     * Participant Passed
     */
    @JsonClass(generateAdapter = true)
    data class ParticipantPassed(
        override val id: Long,
        val title: String,
        val participant: Participant,
        override val createdAt: ZonedDateTime,
        val readAt: ZonedDateTime?,
    ) : Notification(id, createdAt)

    /**
     * Participant Started
     */
    @JsonClass(generateAdapter = true)
    data class ParticipantStarted(
        override val id: Long,
        val title: String,
        val participant: Participant,
        override val createdAt: ZonedDateTime,
        val readAt: ZonedDateTime?,
    ) : Notification(id, createdAt)
}
