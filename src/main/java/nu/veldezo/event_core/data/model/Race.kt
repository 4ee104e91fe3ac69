package nu.veldezo.event_core.data.model

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import app.extensions.formatDate
import formatting.format
import nu.veldezo.event_core.data.model.geojson.LineString
import nu.veldezo.event_core.data.model.geojson.Route
import java.time.ZonedDateTime
import java.time.format.FormatStyle

@JsonClass(generateAdapter = true)
data class Race(
    val id: Long,
    val name: String,
    val start: ZonedDateTime,
    val distance: Double,
    val state: RaceState,
    val sport: Sport,
    val startType: RaceStartType,
    val statistics: RaceStats = RaceStats(),
    val route: Route?,
    val timelines: List<TimingLoop> = emptyList(),
    val registerUrl: String? = null,
    val triggerType: PassingTriggerType = PassingTriggerType.TIMELINE,
    val averageSpeed: Double = 0.0
) {
    /**
     * short is passed through to the distance formatter.
     */
    fun formatDistance(context: Context, short: Boolean) =
        distance.format(context, short)

    fun formatStartDate() = start.formatDate(FormatStyle.LONG)

    /**
     * The race's id, as the race lists and the tracking map read it.
     */
    @JvmField
    val raceId: Long = id

    // Points of the first route feature, whose geometry is expected to be a line
    val routePoints by lazy {
        // An empty list results when route, its features or the first geometry is null; a non-line
        // geometry throws ClassCastException.
        route?.features?.firstOrNull()?.geometry?.let { geometry ->
            (geometry as LineString).coordinates.map { position ->
                LatLng(position.latitude, position.longitude)
            }
        } ?: emptyList()
    }
}
