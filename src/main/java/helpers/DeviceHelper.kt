package helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import tracking.TrackingRefresher

/**
 * The live-tracking map's device helpers: the location permission check and the refresh ticker
 * it stops when its sheet or view goes away.
 */
object DeviceHelper {
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Stops the refresh ticker. */
    fun clear(context: Context) = TrackingRefresher.stop(context)

    /** The ticker's observers of one lifecycle owner. */
    class TickObservers {
        fun remove(owner: LifecycleOwner) = TrackingRefresher.updates.removeObservers(owner)
    }

    val lifecycleObserver = TickObservers()
}
