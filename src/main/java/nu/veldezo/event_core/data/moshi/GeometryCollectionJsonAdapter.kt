/*
 * Reads and writes a GeoJSON GeometryCollection, sending each member geometry to the adapter for
 * its type. Reading is lenient: members that cannot be converted are dropped one by one, while a
 * missing or wrong top-level "type" fails the whole read. Writing dispatches on the runtime class
 * and fails on any geometry kind it has no adapter for.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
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
 * There is no adapter for GeometryCollection itself, so nested collections are dropped when read
 * and rejected when written.
 */
class GeometryCollectionJsonAdapter(
    val pointAdapter: JsonAdapter<Point>,
    val lineStringAdapter: JsonAdapter<LineString>,
    val polygonAdapter: JsonAdapter<Polygon>,
    val multiPointAdapter: JsonAdapter<MultiPoint>,
    val multiLineStringAdapter: JsonAdapter<MultiLineString>,
    val multiPolygonAdapter: JsonAdapter<MultiPolygon>
) : JsonAdapter<GeometryCollection>() {
    companion object {
        /**
         * Index 0 is "type" and 1 is "geometries"; anything else is skipped below.
         */
        val OPTIONS: JsonReader.Options = JsonReader.Options.of("type", "geometries")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): GeometryCollection? {
        var type: GeometryType? = null
        val geometries: MutableList<Geometry> = mutableListOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    type = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (e: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of GeometryCollection at ${reader.path}",
                            e
                        )
                    }
                }
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Each member is read as a generic map so its "type" can choose the
                        // adapter; a member that is not an object fails this cast and aborts the
                        // read.
                        val geometryValue = reader.readJsonValue() as Map<String, String>
                        // A member with no "type" key is silently skipped.
                        geometryValue["type"]?.let {
                            (try {
                            // A GeometryCollection or Feature type falls into else and gives null,
                            // so that member is dropped.
                            when (GeometryType.fromString(it)) {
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
                                else -> null
                            }
                            } catch (e: IllegalArgumentException) {
                                null
                            } catch (e: JsonDataException) {
                                null
                            })?.let(geometries::add)
                        }
                    }
                    reader.endArray()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the type checks, so a wrong type is reported only after all
        // members have been parsed.
        reader.endObject()
        if (type == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (type != GeometryType.GEOMETRY_COLLECTION) {
            throw JsonDataException("'type' is not of GeometryCollection at ${reader.path}")
        }
        return GeometryCollection(geometries = geometries)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: GeometryCollection?) {
        when (value) {
            null -> writer.nullValue()
            else -> {
                writer.beginObject()
                // The written type is always GeometryCollection, whatever the input said.
                writer.name("type").value(GeometryType.GEOMETRY_COLLECTION.convertToString())
                writer.name("geometries").beginArray()
                value.geometries.forEach {
                    when (it) {
                        is Point -> pointAdapter.toJson(writer, it)
                        is LineString -> lineStringAdapter.toJson(writer, it)
                        is Polygon -> polygonAdapter.toJson(writer, it)
                        is MultiPoint -> multiPointAdapter.toJson(writer, it)
                        is MultiLineString -> multiLineStringAdapter.toJson(writer, it)
                        is MultiPolygon -> multiPolygonAdapter.toJson(writer, it)
                        else -> throw JsonDataException(
                            "GeometryCollection cannot serialize geometry of type :${it.type}"
                        )
                    }
                }
                writer.endArray()
                writer.endObject()
            }
        }
    }
}
