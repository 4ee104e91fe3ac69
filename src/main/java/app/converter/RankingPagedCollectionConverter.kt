/*
 * Reshapes a ranking response before Moshi parses it. The body is read as JSON, and when its first
 * key is "meta" and a second key exists, a new object is built from the meta's pagination, a
 * "ranking_meta" object and the second key's array as "items". That object is then parsed as the
 * requested type, and any other shape yields null.
 */
package app.converter

import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import java.lang.reflect.Type

/**
 * Response converter for ranking responses: wraps the pagination, the ranking meta and the items
 * into one object and parses it as [type]
 */
class RankingPagedCollectionConverter<T>(private val moshi: Moshi, private val type: Type) : Converter<ResponseBody, T?> {
    override fun convert(body: ResponseBody): T? {
        val json = JSONObject(body.string())
        val names = json.names()
        // For example, names ["meta", "results"] pass this check, and "items" takes the "results"
        // array whatever that key is called.
        if (names != null && names.length() > 1 && names.getString(0) == "meta") {
            // JsonObject to parse the result by ourselves
            val container = JSONObject()

            val meta = JSONObject()
            val metaObj = json.get("meta")
            if (metaObj is JSONObject) {
                container.put("pagination", metaObj.getJSONObject("pagination"))
                // Only non-null linked fields are copied, so ranking_meta can end up as an empty
                // object.
                if (!metaObj.isNull("linked_participant")) {
                    meta.put(
                        "linked_participant",
                        metaObj.get("linked_participant")
                    )
                }
                if (!metaObj.isNull("linked_participant_link")) {
                    meta.put(
                        "linked_participant_link",
                        metaObj.getString("linked_participant_link")
                    )
                }
            }
            container.put("ranking_meta", meta)

            container.put(
                "items", json.getJSONArray(names.getString(1))
            )

            val adapter = moshi.adapter<T>(type).nullSafe()
            return adapter.fromJson(container.toString())
        }

        return null
    }
}
