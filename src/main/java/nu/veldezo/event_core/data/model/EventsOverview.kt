/*
 * Summary of events, grouped into today, upcoming and finished collections with per-sport and
 * per-country counts; id defaults to -1, lists to empty.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsOverview(
    @JvmField
    val id: Int = -1,
    @JvmField
    val sports: List<SportCount> = emptyList(),
    @JvmField
    val today: EventCategoryCollection,
    @JvmField
    val upcoming: EventCategoryCollection,
    @JvmField
    val finished: EventCategoryCollection,
    @JvmField
    val countries: List<CountryCount> = emptyList(),
)
