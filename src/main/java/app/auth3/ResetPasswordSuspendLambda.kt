package app.auth3

import app.extensions.unwrap
import app.extensions.apiCall

internal suspend fun runResetPassword(vm: SportIdViewModel) {
    vm.showLoading()

    val repository = vm.sportIdRepository
    val email = vm.getEmail()
    apiCall { repository.resetPassword(email) }
        .let {
            // The flag is set only when the reset request returned data; failures leave it
            // untouched.
            if (unwrap(it) != null) {
                vm.mutableNewsletterError.m(true)
            }
        }

    vm.hideLoading()
}
