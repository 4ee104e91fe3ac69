/*
 * Caches the timetable items of one race, and @JvmField exposes both values as plain Java fields.
 */
package app.event

import nu.veldezo.event_core.data.model.TimetableItem

data class TimetableCache(@JvmField val raceId: Long, @JvmField val items: List<TimetableItem>)
