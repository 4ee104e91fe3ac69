package app.fragments

import app.extensions.unwrap
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel

/**
 * Starts loading and fetches races; the result is discarded and loading is never finished here.
 */
suspend fun FindParticipantsViewModel.getRaces() {
    startLoading()
    raceRepository
        .retrieveRaces()
        .unwrap()
}
