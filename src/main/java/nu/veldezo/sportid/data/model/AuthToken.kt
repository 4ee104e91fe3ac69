package nu.veldezo.sportid.data.model

import com.squareup.moshi.JsonClass

/**
 * Model representing an authentication token with a corresponding refresh token.
 *
 * @param token The authentication token.
 * @param refresh_token The refresh token.
 */
@JsonClass(generateAdapter = true)
data class AuthToken(
    val token: String,
    val refreshToken: String,
)
