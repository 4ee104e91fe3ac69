package app.repository

import app.event2.ThemeColors
import app.event.TimetableCache

class TimetableRetrieve(private val repository: TimetableSource, private val timetableId: Long) {

    /**
     * Fetches the timetable for this id within the current event and caches it under raceId before
     * returning it.
     */
    suspend fun retrieve(): Timetable {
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
