/*
 * Turns a timeline body into a Timeline. When the JSON object has at least two keys, a new object
 * gets the "header", "shortcuts" and "updates" arrays, plus the pagination if the first key is
 * "meta", and Moshi parses that object; bodies with fewer keys yield null.
 */
package app.converter

import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import nu.veldezo.event_core.data.model.Timeline
import org.json.JSONObject
import retrofit2.Converter

/**
 * Response converter to [Timeline]
 */
class TimelineConverter(private val moshi: Moshi) : Converter<ResponseBody, Timeline?> {

    override fun convert(body: ResponseBody): Timeline? {
        val json = JSONObject(body.string())
        val names = json.names()
        if (names != null && names.length() > 1) {
            // JsonObject to parse the result by ourselves
            val container = JSONObject()

            // Pagination is copied only when "meta" is the first key and holds an object.
            if (names.getString(0) == "meta") {
                val metaObj = json.get("meta")
                if (metaObj is JSONObject) {
                    container.put("pagination", metaObj.getJSONObject("pagination"))
                }
            }

            container.put("header", json.getJSONArray("header"))
            container.put("shortcuts", json.getJSONArray("shortcuts"))
            container.put("updates", json.getJSONArray("updates"))

            return moshi
                .adapter(Timeline::class.java)
                .nullSafe()
                .fromJson(container.toString())
        }

        return null
    }
}
