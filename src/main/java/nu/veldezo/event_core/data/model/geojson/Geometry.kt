/*
 * Models GeoJSON geometries as a sealed interface, so a when over Geometry can cover every kind
 * without an else. The nesting depth of each coordinates list follows the kind.
 */
package nu.veldezo.event_core.data.model.geojson

/**
 * A GeoJSON geometry; each kind names its own type.
 */
sealed interface Geometry {
    val type: GeometryType
}

data class Point(val coordinates: Position) : Geometry {
    override val type get() = GeometryType.POINT
}

data class MultiPoint(val coordinates: List<Position>) : Geometry {
    override val type get() = GeometryType.MULTI_POINT
}

data class LineString(val coordinates: List<Position>) : Geometry {
    override val type get() = GeometryType.LINESTRING
}

data class MultiLineString(val coordinates: List<List<Position>>) : Geometry {
    override val type get() = GeometryType.MULTI_LINE_STRING
}

/**
 * Following GeoJSON, each inner list is one ring, and the first ring is the outer boundary.
 */
data class Polygon(val coordinates: List<List<Position>>) : Geometry {
    override val type get() = GeometryType.POLYGON
}

data class MultiPolygon(val coordinates: List<List<List<Position>>>) : Geometry {
    override val type get() = GeometryType.MULTI_POLYGON
}

/**
 * Holds geometries rather than coordinates, and may contain further collections.
 */
data class GeometryCollection(val geometries: List<Geometry>) : Geometry {
    override val type get() = GeometryType.GEOMETRY_COLLECTION
}
