/*
 * Describes one race as an immutable value: identity, name, start time, distance, state, an
 * optional GeoJSON route and timing loops.
 */
package app.update

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.geojson.Route
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * Only route may be null, so a race without timing loops needs an empty timelines list.
 */
data class RaceUpdate(
    @JvmField
    val id: Long,
    @JvmField
    val name: String,
    @JvmField
    val start: ZonedDateTime,
    @JvmField
    val distance: Double,
    @JvmField
    val state: RaceState,
    @JvmField
    val route: Route?,
    @JvmField
    val timelines: List<TimingLoop>
)
