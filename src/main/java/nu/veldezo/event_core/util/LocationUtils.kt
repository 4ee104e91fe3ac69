package nu.veldezo.event_core.util

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import kotlin.math.max
import kotlin.math.min

object LocationUtils {

    enum class Direction { FORWARD, BACKWARD }

    private const val EARTH_RADIUS_M = 6371009.0
    const val MIN_TRAIL_DISTANCE_M = 200

    /**
     * Result is in metres, the same unit as MIN_TRAIL_DISTANCE_M.
     */
    @JvmStatic
    fun distanceBetween(start: LatLng, end: LatLng): Double =
        SphericalUtil.computeDistanceBetween(start, end)

    /**
     * Collects the points around startIndex, walking in one direction until about
     * MIN_TRAIL_DISTANCE_M metres are covered or the path ends. startIndex must be a valid index
     * of path, so an empty path throws. For five points 120 m apart, FORWARD from 1 gives indices
     * 1 to 4 (stopping at 240 m), and BACKWARD from 3 gives 1 to 3.
     */
    @JvmStatic
    fun collectPathPoints(startIndex: Int, path: List<LatLng>, direction: Direction): List<LatLng> {
        // Keyed by index, so a point that is added twice near the clamped ends is kept only once.
        val pathMap = mutableMapOf<Int, LatLng>()

        var distance = 0.0

        when (direction) {
            Direction.FORWARD -> {
                pathMap[startIndex] = path[startIndex]
                for (p in startIndex..path.lastIndex) {
                    // Clamping to lastIndex makes the last steps point to the final point, which
                    // adds zero distance.
                    val pIndex = min(p + 1, path.lastIndex)
                    val p2Index = min(p + 2, path.lastIndex)
                    val point = path[pIndex]
                    val p2Point = path[p2Index]
                    distance += distanceBetween(path[pIndex], path[p2Index])
                    pathMap[pIndex] = point
                    pathMap[p2Index] = p2Point
                    // Stop adding points if we have enough for the minimal trail
                    if (distance >= MIN_TRAIL_DISTANCE_M || p2Index == path.lastIndex) break
                }

            }
            Direction.BACKWARD -> {
                for (p in startIndex downTo 0) {
                    // Clamped to 0, so at the first point the segment is zero length and the loop
                    // stops.
                    val pIndex = max(p - 1, 0)
                    val point = path[p]
                    val p2Point = path[pIndex]
                    distance += distanceBetween(path[p], path[pIndex])
                    // Add the points to the map
                    pathMap[p] = point
                    pathMap[pIndex] = p2Point
                    // Stop adding points if we have enough for the minimal trail
                    if (distance >= MIN_TRAIL_DISTANCE_M || pIndex == 0) break
                }
            }
        }

        // Convert indexed map of points to a list sorted by its indices
        return pathMap.toSortedMap().values.toList()
    }

}
