/*
 * Pairs a sport with whether its row shows as selected; equality compares both.
 */
package app.eventfilter

import nu.veldezo.event_core.data.model.Sport

data class SportItem(
    val sport: Sport,
    val isSelected: Boolean,
)
