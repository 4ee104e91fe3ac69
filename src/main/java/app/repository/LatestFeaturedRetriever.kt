package app.repository

import app.event2.ThemeColors

class LatestFeaturedRetriever(private val repository: EventRepository) {

    /**
     * Returns the featured updates for the current event directly, with nothing cached.
     */
    suspend fun retrieve(): List<LatestUpdate> {
        return repository.eventService.getFeaturedUpdates(ThemeColors.currentEventId())
    }
}
