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
    val sport: Sport,
    @JvmField
    val startType: RaceStartType,
    @JvmField
    val statistics: RaceStats = RaceStats(),
    @JvmField
    val route: Route?,
    @JvmField
    val timelines: List<TimingLoop> = emptyList(),
    @JvmField
    val registerUrl: String? = null,
    @JvmField
    val triggerType: PassingTriggerType = PassingTriggerType.TIMELINE,
    @JvmField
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

    /** The race's sport, as the event detail's map markers read it. */
    fun getSport() = sport
}
