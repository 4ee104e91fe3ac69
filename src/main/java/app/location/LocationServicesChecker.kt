package app.location

import android.content.Context
import helpers.LocationState

/**
 * Whether location services (GPS) are on; the live-tracking map asks before it starts GPS
 * tracking. Follows the location mode while the screen lives (helpers.LocationState).
 */
class LocationServicesChecker(context: Context) {
    private val state = LocationState(context)

    /**
     * The check uses this context argument, not the one the constructor was given.
     */
    fun isEnabled(context: Context): Boolean = state.isGpsEnabled(context)
}
