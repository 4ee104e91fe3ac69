package app.tracking.ui

import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * Path, timing loops and passings used for tracking
 */
data class TrackingData(
    /** Points of the route path */
    val path: List<LatLng>,

    /** Timing loops */
    val timelines: List<TimingLoop>,

    /** Live passings */
    val passings: List<LivePassing>
)
