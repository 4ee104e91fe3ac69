/*
 * Holds the timeline DAO and service; clearCache removes cached timeline rows through deleteAll.
 */
package app.repository

import app.data.dao.TimelineQueries
import eventapi.TimelineService

class TimelineSource(
    val timelineDao: TimelineQueries,
    val timelineService: TimelineService,
) {
    suspend fun clearCache() = timelineDao.deleteAll()
}
