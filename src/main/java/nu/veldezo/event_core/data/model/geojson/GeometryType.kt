/*
 * Maps the GeoJSON "type" strings to enum values in both directions. It also names Feature and
 * FeatureCollection, which none of the Geometry classes return.
 */
package nu.veldezo.event_core.data.model.geojson

/**
 * The GeoJSON "type" member, with the exact spelling the JSON uses.
 */
enum class GeometryType(private val value: String) {
    POINT("Point"),
    MULTI_POINT("MultiPoint"),
    LINESTRING("LineString"),
    MULTI_LINE_STRING("MultiLineString"),
    POLYGON("Polygon"),
    MULTI_POLYGON("MultiPolygon"),
    GEOMETRY_COLLECTION("GeometryCollection"),
    FEATURE("Feature"),
    FEATURE_COLLECTION("FeatureCollection");

    /**
     * The inverse of fromString. The match there is case-sensitive, so only these exact spellings
     * round-trip.
     */
    fun convertToString(): String = value

    companion object {
        /** Throws IllegalArgumentException for a string that is no GeoJSON type. */
        fun fromString(value: String): GeometryType =
            values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown GeoJSON type: $value")
    }
}
