package app.auth3

import app.extensions.unwrap
import nu.veldezo.sportid.data.model.User

/**
 * The update is wrapped between prepareUpdate and finishUpdate, which runs whether or not a user
 * came back.
 */
suspend fun AuthViewModel.updatePasswordAction() {
    prepareUpdate()

    // A null user after unwrap means failure, and no success event is sent.
    val user: User? = sportIdRepository.updatePassword(currentPassword, newPassword).unwrap()
    if (user != null) {
        // Success
        mutableLoginSuccess.value = true
    }

    finishUpdate()
}
