package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import config.AppConfig

/**
 * eventId defaults to the configured event when absent from JSON.
 */
@JsonClass(generateAdapter = true)
data class PoiCache(
    val eventId: Long = AppConfig.EVENT_ID,
    val raceId: Long,
    val pois: List<Poi>
)
