package app.auth

import nu.veldezo.sportid.data.model.UserToken

/**
 * Log the user in with the given email and password.
 *
 * Saves the user returned by the backend and returns the response.
 */
suspend fun SportIdRepository.loginV2(username: String, password: String): UserToken {
    // Email and password are trimmed, so leading or trailing spaces in a password never reach the
    // backend.
    val data = mapOf(
        "email" to username.trim(),
        "password" to password.trim(),
    )
    val response = authService.loginV2(data)
    // Saving happens before returning, so callers see the stored user once this completes.
    saveUser(response.user)
    return response
}
