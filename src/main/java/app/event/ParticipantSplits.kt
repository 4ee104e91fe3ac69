package app.event

import nu.veldezo.event_core.data.model.SportSplits

/**
 * Holds the per-sport splits for one participant.
 */
data class ParticipantSplits(
    val participantId: Long,
    val splits: List<SportSplits>
)
