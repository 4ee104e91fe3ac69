/*
 * A callback that takes a Location and animates the fragment's map camera to that latitude and
 * longitude.
 */
package app.tracking.ui

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Recentres the map on each location update.
 */
class LocationUpdateHandler(private val fragment: TrackingMapFragment) : Function1<Location, Unit> {

    override fun invoke(location: Location) {
        // googleMap is nullable, so updates that arrive before the map exists are dropped, not
        // queued.
        fragment.googleMap?.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
    }
}
