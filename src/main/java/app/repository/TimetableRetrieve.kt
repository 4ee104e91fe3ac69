/*
 * Fetches a race's timetable for the current event and caches it under the race id.
 */
package app.repository

import app.event2.ThemeColors
import app.event.TimetableCache
import nu.veldezo.event_core.data.model.TimetableItem

class TimetableRetrieve(private val repository: TimetableSource, private val timetableId: Long) {

    suspend fun retrieve(): List<TimetableItem> {
        return repository.timetableService.getTimetable(
            timetableId,
            ThemeColors.currentEventId()
        ).also {
            repository.timetableCacheDao.save(
                TimetableCache(
                    raceId = timetableId,
                    items = it
                )
            )
        }
    }
}
