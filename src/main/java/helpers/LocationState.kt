/*
 * Tracks whether the GPS provider is enabled and exposes the result as LiveData. It registers a
 * receiver for location-mode changes when built and then sets an initial value.
 */
package helpers

import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.MutableLiveData

class LocationState(context: Context) {
    val locationEnabled = MutableLiveData<Boolean>()

    /**
     * The receiver is registered before the first read, so a mode change after construction still
     * updates the LiveData.
     */
    init {
        // Register receiver
        context.registerReceiver(
            LocationModeReceiver(this),
            IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        )

        // Initial update
        locationEnabled.value = isGpsEnabled(context)
    }

    /**
     * Asks LocationManager whether the GPS provider is enabled. It writes the answer into
     * locationEnabled as a side effect and also returns it.
     */
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        locationEnabled.value = enabled
        return enabled
    }
}
