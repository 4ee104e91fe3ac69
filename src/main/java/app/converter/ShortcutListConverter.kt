/*
 * Parses a JSON array of shortcuts by flattening each item's "fields" object into the item itself,
 * collecting the items into a new array and reading that as a Moshi list of Shortcut.
 */
package app.converter

import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import nu.veldezo.event_core.data.model.Shortcut
import org.json.JSONArray
import retrofit2.Converter
import com.squareup.moshi.Types

/**
 * Response converter for shortcut lists
 */
class ShortcutListConverter(private val moshi: Moshi) : Converter<ResponseBody, List<Shortcut>?> {
    override fun convert(body: ResponseBody): List<Shortcut>? {
        val json = JSONArray(body.string())

        // Flatten all items' fields into the item object instead of having to use sub-objects
        val container = JSONArray()
        for (i in 0 until json.length()) {
            val item = json.getJSONObject(i)

            // getJSONObject throws if any item lacks a "fields" object, so that failure ends the
            // conversion of the whole list.
            val fields = item.getJSONObject("fields")
            fields.names()?.let {
                for (nIdx in 0 until it.length()) {
                    val fieldName = it.getString(nIdx)
                    val fieldValue = fields.get(fieldName)

                    item.put(fieldName, fieldValue)
                }
            }

            item.remove("fields")
            container.put(item)
        }

        // The parameterized List<Shortcut> type makes Moshi apply the Shortcut adapter to each
        // element.
        val type = Types.newParameterizedType(
            List::class.java, Shortcut::class.java
        )
        val adapter = moshi.adapter<List<Shortcut>>(type)

        return adapter.nullSafe().fromJson(container.toString())
    }
}
