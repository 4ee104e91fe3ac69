/*
 * Converts AuthToken objects to and from a JSON object with the keys "token" and "refresh_token".
 * Reading walks the object key by key, matches each name against a fixed option list, keeps the
 * last value seen for each key, and builds the token only after the object closes. Writing emits
 * both keys in a fixed order through one string adapter.
 */
package nu.veldezo.sportid.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthTokenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthToken>() {

    /**
     * Each name's position here is the index fromJson switches on: "token" is 0 and
     * "refresh_token" is 1. Reordering this list means reordering the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "refresh_token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "token",
    )

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter").append('(').append("AuthToken").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthToken {
        reader.beginObject()

        var _token: String? = null
        var _refreshToken: String? = null

        while (reader.hasNext()) {
            // An unmatched key returns -1 without being consumed, so that branch must skip both
            // the name and its value. A repeated key overwrites the earlier value, so the last one
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    _token = nullableStringAdapter.fromJson(reader)
                    if (_token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }

                1 -> {
                    _refreshToken = nullableStringAdapter.fromJson(reader)
                    if (_refreshToken == null) {
                        throw Util.unexpectedNull("refresh_token", "refresh_token", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // An explicit null has already failed inside the loop, so a failure here means the key
        // never appeared.
        return AuthToken(
            token = _token ?: throw Util.missingProperty("token", "token", reader),
            refreshToken = _refreshToken ?: throw Util.missingProperty("refresh_token", "refresh_token", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }
}
