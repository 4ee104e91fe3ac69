/*
 * Converts UserToken to and from a JSON object with the keys api_token and user. It uses one
 * delegate adapter per field, each taken from the Moshi instance given at construction.
 */
package nu.veldezo.sportid.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

/** Moshi adapter for [nu.veldezo.sportid.data.model.UserToken]. */
class UserTokenJsonAdapter(moshi: Moshi) : JsonAdapter<UserToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "api_token",
      "user"
  )

  private val apiTokenAdapter: JsonAdapter<AuthToken?> =
      moshi.adapter(AuthToken::class.java, emptySet(), "api_token")

  private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(), "user")

  override fun toString(): String = "GeneratedJsonAdapter(UserToken)"

  override fun fromJson(reader: JsonReader): UserToken {
    reader.beginObject()
    var user: User? = null
    var apiToken: AuthToken? = null
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 for api_token, 1 for user) or -1 for any
      // other key, which is skipped together with its value.
      when (reader.selectName(options)) {
        0 -> apiToken = apiTokenAdapter.fromJson(reader)
        // An explicit null for user throws at once.
        1 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing user key throws here, only after endObject. An absent api_token stays null.
    return UserToken(
        apiToken=apiToken,
        user=user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserToken?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("api_token")
    apiTokenAdapter.toJson(writer, value.apiToken)
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
