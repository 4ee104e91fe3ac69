package nu.veldezo.event_core.data.model.geojson

/**
 * A GeoJSON Feature: an optional id, a geometry (null when the JSON has none) and its properties.
 */
data class Feature(
    val id: String? = null,
    val geometry: Geometry?,
    val properties: Map<String, String?> = emptyMap()
)
