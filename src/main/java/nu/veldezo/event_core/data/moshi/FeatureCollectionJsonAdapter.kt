/*
 * Reads and writes a GeoJSON FeatureCollection object as a Route, delegating each feature to the
 * injected Feature adapter. While reading, fields may come in any order, because the "type" check
 * runs only after the whole object has been consumed. Writing always emits the FeatureCollection
 * type and then each feature in list order through the same adapter.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.Feature
import nu.veldezo.event_core.data.model.geojson.GeometryType
import nu.veldezo.event_core.data.model.geojson.Route

class FeatureCollectionJsonAdapter(private val featureAdapter: JsonAdapter<Feature>) : JsonAdapter<Route>() {
    companion object {
        /**
         * selectName returns the index in this list, so 0 is "type" and 1 is "features"; any other
         * name gives -1 and is skipped.
         */
        val OPTIONS: JsonReader.Options = JsonReader.Options.of("type", "features")
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Route? {
        var type: GeometryType? = null
        val features: MutableList<Feature> = arrayListOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    type = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (e: IllegalArgumentException) {
                        throw JsonDataException(
                            "'type' is not of FeatureCollection at ${reader.path}",
                            e
                        )
                    }
                }
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Each element is first read as a generic JSON value so its "type" can be
                        // checked before the feature adapter sees it; an element that is not an
                        // object fails this cast and throws rather than being skipped.
                        val featureValue = reader.readJsonValue() as Map<String, String>
                        // Elements with no "type" or with a type other than Feature are left out
                        // without an error.
                        featureValue["type"]?.let {
                            if (GeometryType.fromString(it) == GeometryType.FEATURE) {
                                // The same map is handed to the feature adapter, and a null result
                                // is dropped, so the list can end up shorter than the JSON array.
                                featureAdapter.fromJsonValue(featureValue)?.let(features::add)
                            }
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
        // A body with only a "features" array and no "type" still fails here, after its features
        // have been parsed.
        if (type == null) {
            throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        }
        if (type != GeometryType.FEATURE_COLLECTION) {
            throw JsonDataException("'type' is not of FeatureCollection at ${reader.path}")
        }
        reader.endObject()
        return Route(features = features)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Route?) {
        when (value) {
            null -> writer.nullValue()
            else -> {
                writer.beginObject()
                // The type is a constant here, so the written output always says FeatureCollection
                // whatever was read.
                writer.name("type").value(GeometryType.FEATURE_COLLECTION.convertToString())
                writer.name("features").beginArray()
                value.features.forEach {
                    featureAdapter.toJson(writer, it)
                }
                writer.endArray()
                writer.endObject()
            }
        }
    }
}
