/*
 * Loads a participant page from a URL and saves its items before returning the page.
 */
package app.repository

suspend fun ParticipantRepository.retrieveParticipantsWithUrl(url: String) =
    participantService.getParticipantPage(url).apply {
        saveParticipants(items = items)
    }
