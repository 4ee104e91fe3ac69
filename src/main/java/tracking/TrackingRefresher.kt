package tracking

import android.content.Context
import app.location.LocationTracker

/**
 * The race detail sheet's refresh: periodic location updates ([updates]) while it is shown.
 */
object TrackingRefresher {
    val updates get() = LocationTracker.location

    /**
     * intervalMs is in milliseconds. Pair each start with stop when the sheet is hidden.
     */
    fun start(context: Context, intervalMs: Long) = LocationTracker.startUpdates(context, intervalMs)

    fun stop(context: Context) = LocationTracker.stopUpdates(context)
}
