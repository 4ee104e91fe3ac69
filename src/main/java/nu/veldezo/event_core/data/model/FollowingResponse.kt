/*
 * Holds an optional linked participant plus a participant list that defaults to empty.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowingResponse(
    val linked_participant: Participant? = null,
    val participants: List<Participant> = emptyList(),
)
