/*
 * Groups the points of interest for one race of an event; eventId defaults to ThemeColors.eventId,
 * read each time a PoiCache is constructed.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import app.event2.ThemeColors

@JsonClass(generateAdapter = true)
data class PoiCache(
    @JvmField
    val eventId: Long = ThemeColors.eventId,
    @JvmField
    val raceId: Long,
    @JvmField
    val pois: List<Poi>
)
