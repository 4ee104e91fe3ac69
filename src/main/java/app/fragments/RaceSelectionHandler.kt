/*
 * Applies a race picked in the list to the find screen's view model.
 */
package app.fragments

import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class RaceSelectionHandler(private val fragment: FindParticipantsFragment) : (Race) -> Unit {
    override fun invoke(race: Race): Unit {
        // Only the id is written here. Any reload is left to whatever reads raceId.
        fragment.viewModel.raceId.value = race.raceId
        return Unit
    }
}
