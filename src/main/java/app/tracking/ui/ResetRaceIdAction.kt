package app.tracking.ui

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Selects the pending race, or else the current one, after the route has been drawn and clears the pending id.
 */
class ResetRaceIdAction(private val fragment: TrackingMapFragment) : () -> Unit {

    /**
     * A pending id of -1 counts as none, so the model's current distinct race is selected instead.
     */
    override fun invoke() {
        fragment.viewModel.selectRace(fragment.selectedRaceId?.takeIf { it != -1L } ?: fragment.viewModel.distinctRaceId.value)
        // Clearing the id means a later call falls back to the current race.
        fragment.selectedRaceId = null
    }
}
