package app.auth

/**
 * Log the user out by sending their access and refresh token to the backend.
 */
suspend fun SportIdRepository.logoutV2(accessToken: String, refreshToken: String) {
    val data = mapOf("token" to accessToken, "refresh_token" to refreshToken)
    authService.logoutV2(data)
}
