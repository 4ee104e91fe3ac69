package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import helpers.DeviceHelper

/**
 * The device location for the live-tracking screens: one-off requests (the my-location button)
 * and periodic updates into [location] (distances to a POI, the race detail refresh).
 */
class LocationTracker {
    companion object {
        /** The latest location while updates run. */
        @JvmField
        val location = MutableLiveData<Location>()

        /**
         * A single shared callback, so a remove call cancels whatever any earlier start requested.
         */
        private val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // A result without a location leaves the last value in place.
                result.lastLocation?.let { location.value = it }
            }
        }

        fun hasPermission(context: Context): Boolean = DeviceHelper.hasLocationPermission(context)

        /** The device's last known location, handed to [onLocation]; nothing without permission or a fix. */
        @SuppressLint("MissingPermission")
        fun requestLocation(context: Context, onLocation: (Location) -> Unit) {
            // Without permission, onLocation is never called.
            if (!hasPermission(context)) return
            // lastLocation may be null, e.g. with no recent fix; a null is dropped rather than
            // passed on.
            LocationServices.getFusedLocationProviderClient(context).lastLocation
                .addOnSuccessListener { found -> found?.let(onLocation) }
        }

        /** Updates [location] every [intervalMs] (restarting any running updates); nothing without permission. */
        @SuppressLint("MissingPermission")
        fun startUpdates(context: Context, intervalMs: Long) {
            if (!hasPermission(context)) return
            val client = LocationServices.getFusedLocationProviderClient(context)
            // Removing first keeps a single subscription when startUpdates is called again with a
            // new interval.
            client.removeLocationUpdates(callback)
            val request = LocationRequest.create().apply {
                interval = intervalMs
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            // The main looper means the callback runs on the main thread, where location.value may
            // be set directly.
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        }

        fun stopUpdates(context: Context) {
            // Ends updates from any startUpdates; the last location stays in the live data.
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(callback)
        }
    }
}
