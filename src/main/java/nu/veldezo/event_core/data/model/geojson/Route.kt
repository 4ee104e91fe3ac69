package nu.veldezo.event_core.data.model.geojson

/**
 * A race route, read from a GeoJSON FeatureCollection.
 */
data class Route(val features: List<Feature>)
