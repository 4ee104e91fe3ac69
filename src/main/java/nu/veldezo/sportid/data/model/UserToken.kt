package nu.veldezo.sportid.data.model

import la.h_2

@h_2(generateAdapter = true)
data class UserToken(val apiToken: AuthToken?, val user: User) {
    /**
     * Prints the JSON key name api_token rather than the property name.
     */
    override fun toString(): String = "UserToken(api_token=$apiToken, user=$user)"
}
