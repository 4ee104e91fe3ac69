package app.auth

/**
 * Request a password reset for the given email address.
 * @param email the email address of the user to reset the password for
 */
suspend fun SportIdRepository.resetPassword(email: String) {
    // The email is sent untrimmed, unlike in login and registration.
    val data = mapOf("email" to email, "app" to config.appName())
    authService.requestPasswordReset(data)
}
