package nu.veldezo.event_core.data.model.geojson

/**
 * A GeoJSON position: longitude, latitude and an optional altitude, in the order of the JSON array.
 */
data class Position(
    val longitude: Double,
    val latitude: Double,
    val altitude: Double? = null
)
