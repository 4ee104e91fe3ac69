package app.tracking.ui

import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * Path, timing loops and passings used for tracking
 */
data class TrackingData(
    /** Points of the route path */
    @JvmField
    val path: List<LatLng>,

    /** Timing loops */
    @JvmField
    val timelines: List<TimingLoop>,

    /** Live passings */
    @JvmField
    val passings: List<LivePassing>
)
