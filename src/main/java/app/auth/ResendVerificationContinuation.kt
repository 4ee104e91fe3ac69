package app.auth

/**
 * Request a new verification email for the given email address.
 *
 * @param email The email address to send the verification to.
 */
suspend fun SportIdRepository.resendVerification(email: String) = run {
    // The email is not trimmed here, unlike in login and registration.
    val data = mapOf("email" to email, "app" to config.appName())
    authService.resendVerificationEmail(data)
}
