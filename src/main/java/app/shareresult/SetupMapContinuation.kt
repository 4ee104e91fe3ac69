/*
 * Waits in the given scope for the map to initialise. It then observes the view model's race for
 * the fragment's view lifecycle and redraws the route with its timing loops each time a non-null
 * race arrives.
 */
package app.shareresult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import com.google.android.gms.maps.model.LatLngBounds
import android.view.View
import app.extensions.dpToPx
import kotlinx.coroutines.ensureActive
import explore.getRoutePoints
import helpers.RouteMapHelper

/**
 * Initialise the map, then draw the race route on every race update,
 * fit the camera to the route and hide the race loader.
 */
internal fun ShareResultFragment.setupMap(
    scope: CoroutineScope,
) {
    scope.launch {
        initMap()

        // Stops here if the scope was cancelled while initMap was suspended, so no observer is
        // registered.
        ensureActive()

        viewModel.race.observe(viewLifecycleOwner) { race ->
            race?.let { raceData ->
                val timingLoops = raceData.timelines
                raceData.getRoutePoints().run {
                    RouteMapHelper.drawRoute(
                        context = requireContext(),
                        map = map,
                        timelines = timingLoops,
                        path = this,
                        callback = {
                            if (isNotEmpty()) {
                                // The camera is fitted only for a non-empty path, because building
                                // bounds from no points throws.
                                LatLngBounds
                                    .Builder()
                                    .apply { forEach { include(it) } }
                                    .build().run {
                                        map?.moveCamera(
                                            com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(this, 24.dpToPx()))
                                    }
                            }
                        }
                    )
                }
                // Hidden on every non-null race, whether or not the route has points.
                binding.raceLoader.visibility = View.GONE
            }
        }
    }
}
