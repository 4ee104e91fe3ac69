package app.update

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.geojson.Route
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * route may be null, so callers must handle races without one; timelines is a list that may be
 * empty.
 */
data class RaceUpdate(
    val id: Long,
    val name: String,
    val start: ZonedDateTime,
    val distance: Double,
    val state: RaceState,
    val route: Route?,
    val timelines: List<TimingLoop>
)
