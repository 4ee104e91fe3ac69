package app.auth

import nu.veldezo.sportid.data.model.UserToken

/**
 * Register a new user with the given email, password, date of birth, country, first name, and last name.
 *
 * Saves the user returned by the backend and returns the response.
 */
suspend fun SportIdRepository.registerV1(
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
        "last_name" to lastName
    )
    // Only email and password are trimmed; names, country and date of birth are sent as given.
    val response = authService.registerV1(data)
    saveUser(response.user)
    return response
}
