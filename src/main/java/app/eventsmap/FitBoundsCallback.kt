package app.eventsmap

import androidx.fragment.app.FragmentContainerView

import app.extensions.dpToPx

import com.google.android.gms.maps.model.LatLngBounds

import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment

/**
 * Fits the map camera to the bounds once the container size is known
 */
class FitBoundsCallback(
    val fragment: EventsFilterMapFragment,
    val bounds: LatLngBounds
) : (FragmentContainerView, Int, Int) -> Unit {
    /**
     * Bounds fitting needs real container pixel sizes, so it waits until they are known.
     */
    override fun invoke(container: FragmentContainerView, width: Int, height: Int) {
        // Does nothing while the map is not ready yet; 24 dp padding keeps markers off the edges.
        fragment.googleMap?.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, width, height, dpToPx(24)))
    }
}
