package app.repository

import app.extensions.apiCall

suspend fun TimelineRepository.retrieveWithUrl(url: String) = apiCall {
    // Pages fetched through a URL are not stored, unlike retrieveTimeline.
    timelineService.getTimelinePage(url)
}
