package app.auth

import nu.veldezo.sportid.data.model.UserToken

/**
 * Registers a new user.
 *
 * Sends the registration data to the backend, saves the returned user and returns the response.
 *
 * @param email The user's email.
 * @param password The user's password.
 * @param dateOfBirth The user's date of birth.
 * @param country The user's country.
 * @param firstName The user's first name.
 * @param lastName The user's last name.
 */
suspend fun SportIdRepository.registerV2(
    email: String,
    password: String,
    dateOfBirth: String,
    country: String,
    firstName: String,
    lastName: String
): UserToken {
    // Send register data to backend and save the returned user
    val data = mapOf(
        "email" to email.trim(),
        "password" to password.trim(),
        "date_of_birth" to dateOfBirth,
        "country" to country,
        "first_name" to firstName,
        "last_name" to lastName,
        "app" to config.appName()
    )
    // Unlike registerV1, the payload includes the app name from config, and only email and
    // password are trimmed.
    val response = authService.registerV2(data)
    saveUser(response.user)
    return response
}
