/*
 * Base class for lifecycle services that consume location fixes. Subclasses implement onLocation,
 * and the shared locationCallback forwards each result's last location to it. onDestroy is final,
 * so every subclass removes the callback's updates on teardown and cannot skip that step.
 */
package app.location

import android.location.Location
import androidx.lifecycle.LifecycleService
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

abstract class LocationAwareService : LifecycleService() {
    abstract fun onLocation(location: Location)

    /**
     * Built lazily from the application context, so the client outlives no single service
     * context.
     */
    val locationClient by lazy {
        LocationServices.getFusedLocationProviderClient(
            applicationContext
        )
    }

    /**
     * One callback object per service, so the object removed in onDestroy is the same instance any
     * update request was given.
     */
    val locationCallback = LocationUpdateCallback()

    inner class LocationUpdateCallback : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // Results without a last location are dropped instead of passed to onLocation.
            result.lastLocation?.let(::onLocation)
        }
    }

    /**
     * If the lazy client was never used before, touching it here creates it just to remove
     * updates.
     */
    final override fun onDestroy() {
        // Updates are removed before the superclass teardown so the callback stops firing after
        // destruction.
        locationClient.removeLocationUpdates(locationCallback)
        super.onDestroy()
    }
}
