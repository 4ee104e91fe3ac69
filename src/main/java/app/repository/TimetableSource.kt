package app.repository

import app.extensions.apiCall
import app.data.dao.ParticipantStatusDao
import eventapi.TimetableService

/**
 * Pairs the timetable service with the DAO used to cache fetched timetables.
 */
class TimetableSource(
    val timetableService: TimetableService,
    val timetableCacheDao: ParticipantStatusDao,
) {
    /**
     * Fetches the timetable of a race and caches it (see [TimetableRetrieve]).
     */
    suspend fun fetchTimetable(raceId: Long) = apiCall { TimetableRetrieve(this, raceId).retrieve() }
}
