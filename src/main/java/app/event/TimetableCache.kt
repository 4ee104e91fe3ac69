package app.event

import nu.veldezo.event_core.data.model.TimetableItem

/**
 * Timetable items kept together with the raceId they were loaded for.
 */
data class TimetableCache(val raceId: Long, val items: List<TimetableItem>)
