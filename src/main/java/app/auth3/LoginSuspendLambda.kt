/*
 * Logs in with the view model's email and password, using the V2 or V1 endpoint according to the
 * repository config. It turns the response into a LoginResult and posts it to mutableSports. The
 * loading indicator is shown before the call and hidden after the result is posted.
 */
package app.auth3

import app.auth.loginV1
import app.auth.loginV2
import app.extensions.editPreferences
import app.extensions.apiCall
import nu.veldezo.shared.data.network.Status
import app.auth2.AuthTokenStore
import app.auth2.SaveAuthTokenEdit
import result.LoginResult
import java.net.HttpURLConnection

internal suspend fun runLogin(vm: SportIdViewModel) {
    vm.showLoading()

    // Login
    val repository = vm.sportIdRepository
    val email = vm.email
    val password = vm.password
    val response = if (repository.configBridge.isV2Enabled()) {
        apiCall { repository.loginV2(email, password) }
    } else {
        apiCall { repository.loginV1(email, password) }
    }
    val result: LoginResult = response.run {
        when (status) {
            Status.SUCCESS -> {
                val token = data?.apiToken

                // Save the token
                AuthTokenStore.defaultPreferences.editPreferences(false, SaveAuthTokenEdit(token))

                LoginResult.Success
            }
            Status.ERROR ->
                if (error?.status == HttpURLConnection.HTTP_FORBIDDEN)
                    LoginResult.Unverified(vm.email)
                else
                    LoginResult.Error(error)
        }
    }

    vm.mutableSports.value = result
    vm.hideLoading()
}
