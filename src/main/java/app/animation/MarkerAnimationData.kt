package app.animation

import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * Contains the data needed to perform simple marker animation between two points.
 */
data class MarkerAnimationData(
    val marker: Marker?,
    val accuracyLine: Polyline?,
    val passing: LivePassing,
    /**
     * The coordinate in the path index of the start point of this segment.
     */
    val fromIndex: Int,
    /**
     * The coordinate index in the path of the end point of this segment.
     */
    val toIndex: Int,
    /**
     * The next timing loop from [from].
     */
    val nextLoop: TimingLoop?,
    val from: LatLng,
    val to: LatLng,
    val start: Long,
    val timeForSegment: Double,
    val isWaiting: Boolean,
)
