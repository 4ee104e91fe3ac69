/*
 * The geometry adapters are built once, when the object is first used, and create hands them out
 * by exact class. Every geometry adapter shares one position adapter. The geometry collection
 * adapter gets the six single-geometry adapters, so it can handle mixed members. Feature and route
 * adapters are built on each call, because they take an Any adapter from the Moshi instance that
 * asks.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import nu.veldezo.event_core.data.model.geojson.Feature
import nu.veldezo.event_core.data.model.geojson.GeometryCollection
import nu.veldezo.event_core.data.model.geojson.LineString
import nu.veldezo.event_core.data.model.geojson.MultiLineString
import nu.veldezo.event_core.data.model.geojson.MultiPoint
import nu.veldezo.event_core.data.model.geojson.MultiPolygon
import nu.veldezo.event_core.data.model.geojson.Point
import nu.veldezo.event_core.data.model.geojson.Polygon
import nu.veldezo.event_core.data.model.geojson.Position
import nu.veldezo.event_core.data.model.geojson.Route

/**
 * Gives the GeoJSON adapters of this package for their types (a route is a FeatureCollection), each
 * null-safe; every other type is left to the next factory.
 */
object GeoJsonAdapterFactory : JsonAdapter.Factory {
    private val position = PositionJsonAdapter()
    private val point = PointJsonAdapter(position)
    private val lineString = LineStringJsonAdapter(position)
    private val polygon = PolygonJsonAdapter(position)
    private val multiPoint = MultiPointJsonAdapter(position)
    private val multiLineString = MultiLineStringJsonAdapter(position)
    private val multiPolygon = MultiPolygonJsonAdapter(position)
    private val geometryCollection = GeometryCollectionJsonAdapter(point, lineString, polygon,
        multiPoint, multiLineString, multiPolygon)

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // A request with any qualifier annotation is declined, and Moshi then asks its next
        // factory.
        if (annotations.isNotEmpty()) return null
        // Matching is by exact class, so a subclass or a parameterised type such as List<Point>
        // falls through to null.
        val adapter: JsonAdapter<*> = when (type) {
            Position::class.java -> position
            Point::class.java -> point
            LineString::class.java -> lineString
            Polygon::class.java -> polygon
            MultiPoint::class.java -> multiPoint
            MultiLineString::class.java -> multiLineString
            MultiPolygon::class.java -> multiPolygon
            GeometryCollection::class.java -> geometryCollection
            Feature::class.java -> feature(moshi)
            // A route is read as a FeatureCollection whose features use a feature adapter built
            // the same way as for a lone Feature.
            Route::class.java -> FeatureCollectionJsonAdapter(feature(moshi))
            else -> return null
        }
        // nullSafe reads a JSON null as null and writes a null value as JSON null, so the wrapped
        // adapters never see null.
        return adapter.nullSafe()
    }

    private fun feature(moshi: Moshi) = FeatureJsonAdapter(moshi.adapter(Any::class.java), point,
        lineString, polygon, multiPoint, multiLineString, multiPolygon, geometryCollection)
}
