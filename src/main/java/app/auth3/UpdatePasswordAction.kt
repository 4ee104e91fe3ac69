/*
 * Changes the password using the stored current and new values, raising the shared loading flag
 * around the request and posting login success when a user returns.
 */
package app.auth3

import app.extensions.unwrap
import app.extensions.apiCall
import nu.veldezo.sportid.data.model.User

suspend fun AuthViewModel.updatePasswordAction() {
    prepareUpdate()

    val user: User? = unwrap(apiCall { sportIdRepository.updatePassword(currentPassword, newPassword) })
    if (user != null) {
        // Success
        mutableLoginSuccess.value = true
    }

    finishUpdate()
}
