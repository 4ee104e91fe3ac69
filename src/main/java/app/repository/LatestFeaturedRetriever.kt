/*
 * Fetches featured list updates for the event currently selected in ThemeColors, with no local
 * caching.
 */
package app.repository

import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.ListUpdate

class LatestFeaturedRetriever(private val repository: EventRepository) {

    suspend fun retrieve(): List<ListUpdate.Featured> {
        return repository.eventService.getFeaturedUpdates(ThemeColors.currentEventId())
    }
}
