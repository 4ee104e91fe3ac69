/*
 * Searches participants in the current event and saves the returned items.
 */
package app.repository

import app.event2.ThemeColors

suspend fun ParticipantRepository.retrieveParticipants(query: String?, action: Long?) =
    participantService.searchParticipants(currentEventId = ThemeColors.currentEventId, query, action).apply {
        // Because of apply, the call returns the search response itself once its items are saved.
        saveParticipants(items = items)
    }
