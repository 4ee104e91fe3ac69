package nu.veldezo.event_core.data.model

import la.h_2

/**
 * Both fields are required when parsing; a missing id or name fails the read.
 */
@h_2(generateAdapter = true)
data class ParticipantEvent(
    val id: Long,
    val name: String,
)
