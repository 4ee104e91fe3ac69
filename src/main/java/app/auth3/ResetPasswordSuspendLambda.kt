/*
 * Requests a password reset for the entered email and sets mutableResetPasswordSuccess to true
 * only when the response unwraps to a value.
 */
package app.auth3

import app.auth.resetPassword
import app.extensions.unwrap
import app.extensions.apiCall

internal suspend fun runResetPassword(vm: SportIdViewModel) {
    vm.showLoading()

    val repository = vm.sportIdRepository
    val email = vm.email
    apiCall { repository.resetPassword(email) }
        .let {
            if (unwrap(it) != null) {
                vm.mutableResetPasswordSuccess.value = true
            }
        }

    vm.hideLoading()
}
