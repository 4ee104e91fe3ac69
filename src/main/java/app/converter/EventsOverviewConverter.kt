/*
 * Turns a Retrofit response body into an EventsOverview. The body is parsed into a JSONObject.
 * Each of the today, upcoming and finished objects that is present gets a category field holding
 * its own key. The edited JSON is then decoded by Moshi.
 */
package app.converter

import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import nu.veldezo.event_core.data.model.EventsOverview
import org.json.JSONObject
import retrofit2.Converter

/**
 * Response converter to [EventsOverview]
 */
class EventsOverviewConverter(private val moshi: Moshi) : Converter<ResponseBody, EventsOverview?> {
    override fun convert(body: ResponseBody): EventsOverview? {
        // Reads the whole body as text; a body that is not a JSON object throws here.
        val json = JSONObject(body.string())

        // Add the event category to the today / upcoming / finished json objects
        if (!json.isNull("today")) {
            // isNull is true both for a missing key and for JSON null, so either leaves that
            // section untouched. A value here that is not an object makes getJSONObject throw.
            json.getJSONObject("today").apply {
                put("category", "today")
            }
        }
        if (!json.isNull("upcoming")) {
            json.getJSONObject("upcoming").apply {
                put("category", "upcoming")
            }
        }
        if (!json.isNull("finished")) {
            json.getJSONObject("finished").apply {
                put("category", "finished")
            }
        }

        // The adapter receives the tagged JSON, not the original body text.
        return moshi
            .adapter(EventsOverview::class.java)
            .nullSafe()
            .fromJson(json.toString())
    }
}
