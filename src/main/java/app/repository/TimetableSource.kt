package app.repository

import app.data.dao.ParticipantStatusDao
import eventapi.TimetableService

/**
 * Pairs the timetable service with the DAO used to cache fetched timetables.
 */
class TimetableSource(
    val timetableService: TimetableService,
    val timetableCacheDao: ParticipantStatusDao,
)
