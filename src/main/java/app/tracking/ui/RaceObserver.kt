/*
 * Reacts to a non-null race by clearing the view model's race selection, tracking session and loop
 * cache, then drawing that race's route; null values do nothing.
 */
package app.tracking.ui

import androidx.lifecycle.Observer
import helpers.RouteMapHelper
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Redraws the route when the selected race data becomes available.
 */
class RaceObserver(private val fragment: TrackingMapFragment) : Observer<Race?> {

    override fun onChanged(value: Race?) {
        value?.let { race ->
            fragment.viewModel.selectRace(null)
            fragment.viewModel.trackingSession.reset()
            fragment.viewModel.loopCache.clear()

            // The ResetRaceIdAction passed here re-selects a race, using the pending id unless it
            // is -1 and otherwise distinctRaceId, which undoes the null selection made above.
            RouteMapHelper.drawRoute(fragment.requireContext(), fragment.googleMap, race.timelines, race.routePoints, fragment.binding.mapView, false, ResetRaceIdAction(fragment))
        }
    }
}
