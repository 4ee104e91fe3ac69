package nu.veldezo.event_core.global

import features.FeatureManager
import com.squareup.moshi.Json

/**
 * Features that can be switched on or off; [applyIfEnabled] only runs its block for an enabled feature.
 */
enum class Feature(val title: String) {
    @Json(name = "live_tracking") LIVE_TRACKING("LiveTracking"),
    @Json(name = "rankings") RANKINGS("Rankings"),
    @Json(name = "gps_tracking") GPS_TRACKING("GPS tracking"),

    /**
     * UNKNOWN has no Json name, so the Moshi annotations never map an incoming value to it.
     */
    UNKNOWN("Unknown feature"),
    ;

    fun applyIfEnabled(block: () -> Unit) {
        if (FeatureManager.isEnabled(this)) {
            block()
        }
    }
}
