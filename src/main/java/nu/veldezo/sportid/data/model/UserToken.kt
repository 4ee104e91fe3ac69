/*
 * Holds an optional API token together with the user it belongs to.
 */
package nu.veldezo.sportid.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserToken(val apiToken: AuthToken?, val user: User) {
    override fun toString(): String = "UserToken(api_token=$apiToken, user=$user)"
}
