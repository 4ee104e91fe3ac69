/*
 * Reads and writes a GeoJSON Feature, with an optional id, one geometry and a string-keyed
 * properties map. The geometry is read first as a generic map, and its "type" then picks which of
 * the injected geometry adapters converts it. Writing runs the other way: the runtime class of the
 * geometry picks the adapter, and each property value is written through the general adapter. The
 * Feature type is checked only after the object has ended, so key order in the input does not
 * matter.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.Feature
import nu.veldezo.event_core.data.model.geojson.Geometry
import nu.veldezo.event_core.data.model.geojson.GeometryCollection
import nu.veldezo.event_core.data.model.geojson.GeometryType
import nu.veldezo.event_core.data.model.geojson.LineString
import nu.veldezo.event_core.data.model.geojson.MultiLineString
import nu.veldezo.event_core.data.model.geojson.MultiPoint
import nu.veldezo.event_core.data.model.geojson.MultiPolygon
import nu.veldezo.event_core.data.model.geojson.Point
import nu.veldezo.event_core.data.model.geojson.Polygon

/**
 * One adapter per geometry kind, plus anyAdapter, which writes property values of any type.
 */
class FeatureJsonAdapter(
    val anyAdapter: JsonAdapter<Any>,
    val pointAdapter: JsonAdapter<Point>,
    val lineStringAdapter: JsonAdapter<LineString>,
    val polygonAdapter: JsonAdapter<Polygon>,
    val multiPointAdapter: JsonAdapter<MultiPoint>,
    val multiLineStringAdapter: JsonAdapter<MultiLineString>,
    val multiPolygonAdapter: JsonAdapter<MultiPolygon>,
    val geometryCollectionAdapter: JsonAdapter<GeometryCollection>
) : JsonAdapter<Feature>() {
    companion object {
        /**
         * Indexes 0 to 3 map to "id", "type", "geometry" and "properties" in the when below.
         */
        val OPTIONS: JsonReader.Options = JsonReader.Options.of("id", "type", "geometry", "properties")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Feature? {
        var id: String? = null
        var type: GeometryType? = null
        var geometry: Geometry? = null
        var properties: Map<String, String> = mapOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(OPTIONS)) {
                // Moshi's nextString also accepts a JSON number and returns its text, so a numeric
                // id comes back as a string.
                0 -> id = reader.nextString()
                1 -> {
                    type = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (e: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of Feature at ${reader.path}",
                            e
                        )
                    }
                }
                // A null geometry, a geometry with no "type", or one whose adapter returns null
                // all leave geometry as null, and the Feature is still built.
                2 -> {
                    (reader.readJsonValue() as Map<String, String>?)?.let { geometryValue ->
                        geometryValue["type"]?.let {
                            // Only a successfully parsed geometry replaces the current one
                            when (runCatching { GeometryType.fromString(it) }.getOrNull()) {
                                GeometryType.POINT -> pointAdapter.fromJsonValue(geometryValue)
                                GeometryType.LINESTRING -> lineStringAdapter.fromJsonValue(
                                    geometryValue
                                )
                                GeometryType.POLYGON -> polygonAdapter.fromJsonValue(
                                    geometryValue
                                )
                                GeometryType.MULTI_POINT -> multiPointAdapter.fromJsonValue(
                                    geometryValue
                                )
                                GeometryType.MULTI_LINE_STRING -> multiLineStringAdapter.fromJsonValue(
                                    geometryValue
                                )
                                GeometryType.MULTI_POLYGON -> multiPolygonAdapter.fromJsonValue(
                                    geometryValue
                                )
                                GeometryType.GEOMETRY_COLLECTION -> geometryCollectionAdapter.fromJsonValue(
                                    geometryValue
                                )
                                else -> null
                            }?.let { parsed -> geometry = parsed }
                        }
                    }
                }
                // A null "properties" value leaves the properties as an empty map.
                3 -> properties = (reader.readJsonValue() as Map<String, String>?) ?: mapOf()
                else -> {
                    // Unknown members, such as a "bbox", are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"type":"Point","geometry":null} reaches this point and fails the next
        // check, because only Feature is accepted.
        if (type == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (type != GeometryType.FEATURE) {
            throw JsonDataException("'type' is not of Feature at ${reader.path}")
        }
        return Feature(id = id, geometry = geometry, properties = properties)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Feature?) {
        when (value) {
            null -> writer.nullValue()
            else -> {
                writer.beginObject()
                // The id member is written only when the id is non-null.
                value.id?.let { writer.name("id").value(it) }
                writer.name("type").value(GeometryType.FEATURE.convertToString())
                writer.name("geometry")
                when (val geometry = value.geometry) {
                    null -> {
                        // A missing geometry is written as an explicit null
                        with(writer) {
                            // The flag is set on the shared writer and is not reset, so later
                            // nulls written through this writer are kept as well.
                            serializeNulls = true
                            nullValue()
                        }
                    }
                    is Point -> pointAdapter.toJson(writer, geometry)
                    is LineString -> lineStringAdapter.toJson(writer, geometry)
                    is Polygon -> polygonAdapter.toJson(writer, geometry)
                    is MultiPoint -> multiPointAdapter.toJson(writer, geometry)
                    is MultiLineString -> multiLineStringAdapter.toJson(writer, geometry)
                    is MultiPolygon -> multiPolygonAdapter.toJson(writer, geometry)
                    is GeometryCollection -> geometryCollectionAdapter.toJson(writer, geometry)
                    else -> throw JsonDataException(
                        "GeometryCollection cannot serialize geometry of type :${geometry?.type}"
                    )
                }
                // Each value, null included, goes through anyAdapter; an empty map is written as
                // {}.
                val properties: Map<String, String?> = value.properties
                writer.name("properties")
                writer.beginObject()
                properties.forEach {
                    writer.name(it.key)
                    anyAdapter.toJson(writer, it.value)
                }
                writer.endObject()
                writer.endObject()
            }
        }
    }
}
