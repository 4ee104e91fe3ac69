package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * Both fields are nullable and have no default, so a missing key reads as null.
 */
@JsonClass(generateAdapter = true)
data class RankingMeta(
    val linked_participant: Participant?,
    val linked_participant_link: String?,
) {
    /** The caller's own participant in the ranking, as the ranking list reads it. */
    val linkedParticipant get() = linked_participant
    val linkedParticipantLink get() = linked_participant_link
}
