package network

import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import java.lang.reflect.Type

/**
 * A [Converter] which converts the [ResponseBody] into a deserialized [T] holding the item list,
 * read from the second key of the response, so that key doesn't have to be known in advance.
 * Returns null when the response doesn't start with "meta".
 */
class EnvelopedResponseConverter<T>(
    private val type: Type,
    private val moshi: Moshi
) : Converter<ResponseBody, T?> {

    override fun convert(body: ResponseBody): T? {
        // string() consumes the body, so it can only be read once.
        val s = body.string()
        val jsonNode = JSONObject(s)

        val names = jsonNode.names()
        // Requires at least two keys with "meta" first. The list is read from the second key, so
        // this depends on the key order that JSONObject preserves.
        if (names == null || names.length() <= 1 || names.getString(0) != "meta") return null

        val envelopeNode = JSONObject()

        // Pagination is copied only when meta is an object, and getJSONObject throws if that
        // object has no pagination.
        if (jsonNode.get("meta") is JSONObject) {
            envelopeNode.put("pagination", jsonNode.getJSONObject("meta").getJSONObject("pagination"))
        }

        envelopeNode.put("items", jsonNode.getJSONArray(names.getString(1)))

        // The rebuilt JSON has the form {"pagination": ..., "items": [...]}, which is the shape T
        // must match.
        return moshi.adapter<T>(type).fromJson(envelopeNode.toString())
    }
}
