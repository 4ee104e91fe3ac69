/*
 * Parses a shortcut body by moving every entry of its "fields" object onto the top-level object,
 * then removing "fields" and letting the Moshi Shortcut adapter read the flattened JSON.
 */
package app.converter

import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import nu.veldezo.event_core.data.model.Shortcut
import org.json.JSONObject
import retrofit2.Converter

/**
 * Response converter to [Shortcut]
 */
class ShortcutConverter(private val moshi: Moshi) : Converter<ResponseBody, Shortcut?> {
    override fun convert(body: ResponseBody): Shortcut? {
        val json = JSONObject(body.string())

        // Flatten all fields into the main object instead of having to use sub-objects
        val fields = json.getJSONObject("fields")
        fields.names()?.let {
            for (nIdx in 0 until it.length()) {
                val fieldName = it.getString(nIdx)
                val fieldValue = fields.get(fieldName)

                // A field whose name matches an existing top-level key overwrites it; for example,
                // fields.id replaces id.
                json.put(fieldName, fieldValue)
            }
        }
        json.remove("fields")

        return moshi
            .adapter(Shortcut::class.java)
            .nullSafe()
            .fromJson(json.toString())
    }
}
