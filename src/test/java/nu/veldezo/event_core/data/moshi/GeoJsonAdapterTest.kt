/*
 * Checks that Moshi, built with the app's envelope and GeoJSON factories, turns GeoJSON into the
 * typed geometry classes and back. The geometry read depends on each object's "type" member. Every
 * route test reads JSON, compares the typed result, then writes it out and reads it again to prove
 * the round trip gives an equal value.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.Moshi
import network.EnvelopedJsonAdapterFactory
import nu.veldezo.event_core.data.model.geojson.Feature
import nu.veldezo.event_core.data.model.geojson.GeometryCollection
import nu.veldezo.event_core.data.model.geojson.LineString
import nu.veldezo.event_core.data.model.geojson.Point
import nu.veldezo.event_core.data.model.geojson.Position
import nu.veldezo.event_core.data.model.geojson.Route
import nu.veldezo.shared.data.network.Enveloped
import org.junit.Assert.assertEquals
import org.junit.Test

/** The GeoJSON family picks each geometry by its "type", through the app's adapter factories. */
class GeoJsonAdapterTest {
    /**
     * Moshi asks factories in the order they are added, so the envelope factory is consulted
     * before the GeoJSON one.
     */
    private val moshi = Moshi.Builder().add(EnvelopedJsonAdapterFactory).add(GeoJsonAdapterFactory).build()

    @Test
    fun routeGeometriesAreReadByTheirTypeWithLongitudeFirst() {
        // The second position has three numbers, so the optional third coordinate is read as well;
        // the second feature has no properties member at all.
        val json = """{"type":"FeatureCollection","features":[
            {"type":"Feature","geometry":{"type":"LineString","coordinates":[[5.1,52.0],[5.2,52.1,3.0]]},"properties":{}},
            {"type":"Feature","geometry":{"type":"GeometryCollection","geometries":[{"type":"Point","coordinates":[4.9,52.4]}]}}]}"""
        val route = moshi.adapter(Route::class.java).fromJson(json)!!
        assertEquals(LineString(listOf(Position(5.1, 52.0), Position(5.2, 52.1, 3.0))), route.features[0].geometry)
        assertEquals(GeometryCollection(listOf(Point(Position(4.9, 52.4)))), route.features[1].geometry)
        // Serialising and reading back must give an equal Route, so the writer emits what the
        // reader accepts.
        assertEquals(route, moshi.adapter(Route::class.java).fromJson(moshi.adapter(Route::class.java).toJson(route)))
    }

    @Test
    fun nullPropertiesAndUnknownMembersLeaveTheRestOfTheRoute() {
        // The "Curve" geometry has a type that is not handled; the expected result keeps only the
        // Point and turns a null properties member into an empty map.
        val json = """{"type":"FeatureCollection","features":[
            {"id":"r1","type":"Feature","geometry":{"type":"GeometryCollection","geometries":[{"type":"Curve"},{"type":"Point","coordinates":[4.9,52.4]}]},"properties":null}]}"""
        val route = moshi.adapter(Route::class.java).fromJson(json)!!
        assertEquals(Feature("r1", GeometryCollection(listOf(Point(Position(4.9, 52.4)))), emptyMap()), route.features.single())
        assertEquals(route, moshi.adapter(Route::class.java).fromJson(moshi.adapter(Route::class.java).toJson(route)))
    }

    @Test
    fun envelopedValueIsReadFromInsideItsWrapper() {
        // Asking for Point with the Enveloped qualifier reads the value from under the wrapper's
        // "point" key instead of from the top level.
        val adapter = moshi.adapter<Point>(Point::class.java, Enveloped::class.java)
        assertEquals(Point(Position(1.0, 2.0)), adapter.fromJson("""{"point":{"type":"Point","coordinates":[1.0,2.0]}}"""))
    }
}
