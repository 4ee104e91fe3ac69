/*
 * Holds coordinates and a distance, read and written by a generated Moshi adapter.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventFilterRadius(
    val coordinates: List<Double>,
    val distance: Int
)
