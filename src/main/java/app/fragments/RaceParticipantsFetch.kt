package app.fragments

import app.extensions.unwrap
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel

/**
 * Fetches the first participants page for a race and marks loading around the call.
 */
suspend fun FindParticipantsViewModel.getParticipantsForRace(raceId: Long) {
    startLoading()
    participantsRepository
        .fetchPaged(
            // -1 stands for all races, so no race filter is sent
            raceId = raceId.takeIf { it != -1L }
        )
        .unwrap()
        ?.let { appendParticipants(it, true) }
    // Runs even when the fetch fails, so the loading state always ends.
    stopLoading()
}
