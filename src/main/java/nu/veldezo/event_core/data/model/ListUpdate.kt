/*
 * Defines the closed set of entry shapes that a list of updates can hold, each a class whose
 * fields map to JSON through Moshi. Every variant except Sponsors, Partners and Empty carries a
 * publishedFrom time.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
sealed interface ListUpdate {
    @JsonClass(generateAdapter = true)
    data class Featured(
        val id: Long,
        val imageUrl: String,
        val title: String,
        val subtitle: String,
        val publishedFrom: ZonedDateTime
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class General(
        val id: Long,
        val imageUrl: String?,
        val title: String,
        val subtitle: String,
        val sponsored: Boolean,
        val publishedFrom: ZonedDateTime
    ) : ListUpdate

    /**
     * ParticipantStarted and ParticipantFinished have identical fields, so only the JSON type
     * label tells them apart.
     */
    @JsonClass(generateAdapter = true)
    data class ParticipantStarted(
        val title: String,
        val participant: Participant,
        val publishedFrom: ZonedDateTime
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class ParticipantFinished(
        val title: String,
        val participant: Participant,
        val publishedFrom: ZonedDateTime
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class Sponsors(val sponsors: List<Sponsor>) : ListUpdate

    /**
     * Partners uses the same field name, sponsors, as Sponsors, so the two also differ only by
     * their type label.
     */
    @JsonClass(generateAdapter = true)
    data class Partners(val sponsors: List<Sponsor>) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class Selfie(
        val id: Long,
        val imageUrl: String,
        val editable: Boolean = false,
        val publishedFrom: ZonedDateTime
    ) : ListUpdate

    object Empty : ListUpdate
}
