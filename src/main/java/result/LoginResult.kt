package result

import nu.veldezo.shared.data.model.NetworkError

/**
 * The outcome of a login attempt, published by runLogin to the login screen.
 */
sealed class LoginResult {
    object Success : LoginResult()

    /** The account exists but its email is not verified yet; the entered email is handed on. */
    data class Unverified(val email: String) : LoginResult()

    /**
     * The error is nullable, so the screen must handle an error that has no detail.
     */
    data class Error(val error: NetworkError?) : LoginResult()
}
