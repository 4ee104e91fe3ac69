package app.fragments

import app.extensions.unwrap
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel

/**
 * Fetches races (the repository stores them, where the races list reads them) and marks loading
 * around the call.
 */
suspend fun FindParticipantsViewModel.getRaces() {
    startLoading()
    raceRepository
        .retrieveRaces()
        .unwrap()
    stopLoading()
}
