/*
 * Bundles a participant's id with their multi-sport stats items.
 */
package app.event

import nu.veldezo.event_core.data.model.MultiSportStatsItem

data class ParticipantMultiSportStats(
    @JvmField
    val participantId: Long,
    @JvmField
    val stats: List<MultiSportStatsItem>
)
