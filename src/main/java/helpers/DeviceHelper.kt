package helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.location.LocationTracker

/**
 * The live-tracking map's location helpers: the permission check, and the periodic location
 * updates (app.location.LocationTracker) it stops when the POI sheet or the view goes away.
 */
object DeviceHelper {
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Stops the periodic location updates. */
    fun clear(context: Context) = LocationTracker.stopUpdates(context)

    /** The location observers of one lifecycle owner. */
    class LocationObservers {
        fun remove(owner: LifecycleOwner) = LocationTracker.location.removeObservers(owner)
    }

    val lifecycleObserver = LocationObservers()
}
