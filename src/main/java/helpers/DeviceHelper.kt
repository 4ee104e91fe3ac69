package helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.location.LocationTracker

/**
 * Questions about what the device lets the app do.
 */
object DeviceHelper {

    /** Whether fine or coarse location is granted. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Stops the periodic location updates. */
    fun clear(context: Context) = LocationTracker.stopUpdates(context)

    /** The location observers of one lifecycle owner. */
    class LocationObservers {
        // Removes all of this owner's observers of the tracked location.
        fun remove(owner: LifecycleOwner) = LocationTracker.location.removeObservers(owner)
    }

    /**
     * One shared instance; the class holds no state of its own, so sharing it is enough.
     */
    val lifecycleObserver = LocationObservers()
}
