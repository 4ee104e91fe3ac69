package nu.veldezo.event_core.data.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A timing loop (timeline) of a race: where it lies and how far from the start. A speed-based loop
 * counts a GPS passing only at a plausible speed.
 */
@JsonClass(generateAdapter = true)
data class TimingLoop(
    val id: Long,
    val name: String,
    val type: TimingLoopType,
    val latitude: Double,
    val longitude: Double,
    val distance: Double,
    @Json(name = "is_speed_based")
    val isSpeedBased: Boolean = false
) {
    /**
     * True only for loops of type START.
     */
    val isStart: Boolean
        get() = type == TimingLoopType.START

    /** Index of the loop's point on the race path, where the map's marker animation stops (not in the JSON). */
    @Transient
    var pathIndex: Int? = null

    /** A loop where the animated marker waits for the participant's next passing (not in the JSON). */
    @Transient
    var isWaitPoint: Boolean = false

    /**
     * A new LatLng on each call, from the loop's latitude and longitude in degrees.
     */
    fun toLatLng() = LatLng(latitude, longitude)
}
