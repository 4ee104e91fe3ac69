/*
 * Fetches one timeline page from a full URL, without storing it.
 */
package app.repository

import app.extensions.apiCall

suspend fun TimelineSource.retrieveWithUrl(url: String) = apiCall {
    timelineService.getTimelinePage(url)
}
