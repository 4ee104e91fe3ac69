package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * Define which variation to show, if you want to use a custom design.
 */
enum class FilterScreenType {
    /**
     * "locations" is the only name accepted. Any other screen value fails to read.
     */
    @Json(name = "locations")
    LOCATIONS
}
