package app.repository

import app.extensions.apiCall
import app.event2.ThemeColors

/**
 * Get the explore screen data from the api
 */
suspend fun EventRepository.retrieveExplore() = apiCall {
    // The header is fetched for the current event id and is not cached.
    eventService.getExploreHeader(ThemeColors.eventId)
}
