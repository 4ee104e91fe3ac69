/*
 * Sends the trimmed email and password to authService.loginV1, saves the returned user, and
 * returns the full response.
 */
package app.auth

import nu.veldezo.sportid.data.model.UserToken

suspend fun SportIdRepository.loginV1(username: String, password: String): UserToken {
    val data = mapOf(
        "email" to username.trim(),
        "password" to password.trim(),
    )
    val response = authService.loginV1(data)
    saveUser(response.user)
    return response
}
