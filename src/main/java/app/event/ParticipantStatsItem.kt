/*
 * Holds one participant statistic as an integer id, display value and description text.
 */
package app.event

data class ParticipantStatsItem(
    val id: Int,
    val value: String,
    val description: String
)
