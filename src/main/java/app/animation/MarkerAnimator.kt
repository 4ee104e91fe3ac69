/*
 * Moves each participant's map marker along a route one path point at a time. The end listener of
 * each ObjectAnimator builds the next MarkerAnimationData from the shared path and timingLoops
 * lists and calls animateSegment again, so segments chain until the marker waits or reaches the
 * last point. Animators are kept per participant id, so a new segment for the same participant
 * cancels the one already running. path and timingLoops must be filled before animating, and reset
 * clears them along with every animator, job, marker and accuracy line.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.RemoteException
import android.util.Property
import android.view.animation.LinearInterpolator
import kotlinx.coroutines.Job
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline
import app.time2.DateFormatter
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.SphericalUtil
import kotlin.math.min
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.util.LocationUtils

class MarkerAnimator {
    @JvmField
    var mapController: GoogleMap? = null
    /**
     * Reflective property over Marker's position accessors; the ObjectAnimator writes each
     * interpolated LatLng through it.
     */
    val positionProperty: Property<Marker, LatLng> = Property.of(Marker::class.java, LatLng::class.java, "position")
    /**
     * The unchecked cast lets the shared evaluator be passed where ObjectAnimator needs a LatLng
     * evaluator.
     */
    @Suppress("UNCHECKED_CAST") val evaluator = GreatCircleEvaluator.INSTANCE as android.animation.TypeEvaluator<LatLng>

    /**
     * Jobs keyed by id; reset cancels each one.
     */
    val polylines = LinkedHashMap<Long, Job>()
    val markers = LinkedHashMap<Long, Marker>()
    val accuracyLines = LinkedHashMap<Long, Polyline>()

    /**
     * Ordered route coordinates; fromIndex and toIndex in MarkerAnimationData index into this
     * list, so it must not be empty while segments run.
     */
    val path = ArrayList<LatLng>()
    val timingLoops = ArrayList<TimingLoop>()
    @JvmField
    var lastSegmentStart: Long? = null

    /**
     * The latest animator per participant id, replaced on every segment.
     */
    val animators = LinkedHashMap<Long, ValueAnimator?>()

    var accuracyLine: Polyline? = null

    /**
     * Invoked when a marker is waiting or has reached its next timing loop (unless that loop is the finish).
     */
    var onCleared: () -> Unit = {}

    fun animateSegment(animationData: MarkerAnimationData) {
        val bibId = animationData.passing.participant.id
        // The end point is the last timing loop's path index, or the last path point when there is
        // no loop or that loop has no index.
        val lastPointIndex = timingLoops.lastOrNull()?.pathIndex ?: (path.size - 1)
        // Listeners are removed before cancel because Android's cancel also fires onAnimationEnd,
        // which would otherwise start a second chain of segments for this participant.
        val animator = animators[bibId]
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()

        // && binds tighter than ||, so this reads as: waiting, or (reached the next loop's index
        // and the timeline is not FINISH). With no next loop, Int.MAX_VALUE is used and the index
        // test is never true. Example: fromIndex 12, nextLoop.pathIndex 12, type not FINISH →
        // onCleared runs.
        if (animationData.isWaiting
            || animationData.fromIndex >= (animationData.nextLoop?.pathIndex
                ?: Int.MAX_VALUE)
            && animationData.passing.timeline.type != TimingLoopType.FINISH
        ) {
            onCleared()
        }

        // The chain stops here; a waiting marker has already triggered onCleared above.
        if (animationData.isWaiting || animationData.fromIndex >= lastPointIndex) {
            return
        }

        // Update the accuracy line
        val accuracyLine = animationData.accuracyLine
        // The accuracy line is the backward points around fromIndex followed by the forward
        // points, in that order.
        if (accuracyLine != null) {
            val backwardIndices = LocationUtils.collectPathPoints(
                animationData.fromIndex,
                path,
                LocationUtils.Direction.BACKWARD
            )
            val forwardIndices = LocationUtils.collectPathPoints(
                animationData.fromIndex,
                path,
                LocationUtils.Direction.FORWARD
            )
            val polylinePoints = ArrayList<LatLng>()
            polylinePoints.addAll(backwardIndices)
            polylinePoints.addAll(forwardIndices)
            // The checked RemoteException is rethrown as the unchecked RuntimeRemoteException.
            try {
                accuracyLine.points = polylinePoints
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        val marker = ObjectAnimator.ofObject(
            animationData.marker,
            positionProperty,
            evaluator,
            animationData.from,
            animationData.to,
        )
        marker.interpolator = LinearInterpolator()
        // The fractional milliseconds from timeForSegment are truncated.
        marker.duration = animationData.timeForSegment.toLong()
        marker.addUpdateListener(MarkerAnimationListener(this, bibId))
        marker.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                val nextLoop = findNextLoop(timingLoops, animationData.passing)
                val lastIndex = timingLoops.lastOrNull()?.pathIndex ?: (path.size - 1)
                // Clamped so a loop's pathIndex past the end of path cannot produce an
                // out-of-range index.
                val lastPointIndex = min(lastIndex, path.size - 1)

                val coordinateFrom = animationData.toIndex
                // Advances one point, clamped at the end. Example: toIndex 4 with lastPointIndex
                // 10 animates path[4] to path[5]; toIndex 10 gives a zero-length segment from 10
                // to 10.
                val coordinateTo = min(animationData.toIndex + 1, lastPointIndex)
                val from = path[coordinateFrom]
                val to = path[coordinateTo]
                val distance = SphericalUtil.computeDistanceBetween(from, to)
                // Waiting only when the new start has reached the next loop's index and that loop
                // is a wait point; a null loop gives false.
                val isWaiting = coordinateFrom >= (nextLoop?.pathIndex ?: Int.MAX_VALUE) && nextLoop?.isWaitPoint == true

                val speed = animationData.passing.speed
                // Distance is in metres, so this is milliseconds at the passing's speed: 50 m at 5
                // gives 10000 ms.
                val timeForSegment = 1000 * (distance / speed)
                val newData = MarkerAnimationData(
                    marker = animationData.marker,
                    accuracyLine = animationData.accuracyLine,
                    passing = animationData.passing,
                    fromIndex = coordinateFrom,
                    toIndex = coordinateTo,
                    nextLoop = animationData.nextLoop,
                    from = from,
                    to = to,
                    start = DateFormatter.toEpochMilli(DateFormatter.now()),
                    timeForSegment = timeForSegment,
                    isWaiting = isWaiting
                )
                // Recursing from the end listener is what chains the segments.
                animateSegment(newData)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Stored before start so a later call for the same id can cancel it.
        animators[bibId] = marker
        marker.start()
    }

    /**
     * Finds the next timing loop after this [timeline] item.
     */
    fun findNextLoop(timingLoopSubList: List<TimingLoop>, passing: LivePassing): TimingLoop? {
        if (timingLoopSubList.isEmpty()) return null
        // indexOfFirst gives -1 when the timeline id is absent, so the next position becomes 0.
        // Examples with loops [A, B, C]: timeline B gives C, timeline C gives C itself, an unknown
        // id gives A.
        val idx = timingLoopSubList.indexOfFirst { it.id == passing.timeline.id }
        val nextLoopPosition = min(idx + 1, timingLoopSubList.size - 1)
        return timingLoopSubList[nextLoopPosition]
    }

    /** The selected race; its passings are the ones animated. */
    var selectedId: Long? = null

    /** The running follow animation, cancelled when the race is deselected. */
    var activeAnimation: java.util.concurrent.Future<*>? = null

    /** A newly selected race clears the markers and animations of the previous one. */
    suspend fun updateRaceId(raceId: Long) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
        // Selecting the same race again is a no-op.
        if (selectedId != raceId) {
            reset()
            selectedId = raceId
        }
    }

    /** Animates a marker over its next route segment. */
    fun updateMarker(animationData: MarkerAnimationData) = animateSegment(animationData)

    /**
     * selectedId and activeAnimation are left untouched; the map reference is dropped.
     */
    fun reset() {
        mapController = null
        path.clear()
        timingLoops.clear()
        // Same listener-before-cancel order as in animateSegment, so no cancelled animator
        // schedules a new segment.
        animators.values.forEach {
            it?.removeAllUpdateListeners()
            it?.removeAllListeners()
            it?.cancel()
        }
        animators.clear()
        polylines.values.forEach { it.cancel(null) }
        polylines.clear()
        markers.values.forEach { it.remove() }
        markers.clear()
        accuracyLines.values.forEach {
            try {
                it.remove()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        accuracyLines.clear()
    }
}
