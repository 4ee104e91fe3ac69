/*
 * Bundles a participant's id with their per-sport split lists.
 */
package app.event

import nu.veldezo.event_core.data.model.SportSplits

data class ParticipantSplits(
    @JvmField
    val participantId: Long,
    @JvmField
    val splits: List<SportSplits>
)
