/*
 * Fetches the current event's timeline and stores it through timelineDao before returning it.
 */
package app.repository

import app.extensions.apiCall
import app.event2.ThemeColors

suspend fun TimelineSource.retrieveTimeline() = apiCall {
    timelineService.getTimeline(ThemeColors.eventId).also {
        timelineDao.insert(it)
    }
}
