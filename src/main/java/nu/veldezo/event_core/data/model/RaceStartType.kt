package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Decides where elapsed times start counting.
 */
enum class RaceStartType {
    /**
     * Gun time
     */
    @Json(name = "guntime")
    GUNTIME,

    /**
     * Chip time (time from when each participant records their start)
     */
    @Json(name = "chiptime")
    CHIPTIME
}
