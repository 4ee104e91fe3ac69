/*
 * Registers an account from the view model's form fields, choosing the V2 or V1 endpoint from
 * config. If the response unwraps to a token, it stores the newsletter choice and posts a
 * RegisterResult. If it unwraps to nothing, it logs a failure event to Firebase instead. The
 * loading indicator wraps the whole sequence.
 */
package app.auth3

import app.auth.registerV1
import app.auth.registerV2
import app.analytics2.FirebaseAnalyticsService
import app.extensions.editPreferences
import app.extensions.putPreference
import app.extensions.toBundle
import app.extensions.unwrap
import app.extensions.apiCall
import nu.veldezo.shared.analytics.Analytics
import app.auth2.AuthTokenStore
import app.auth2.SaveAuthTokenEdit
import result.RegisterResult

internal suspend fun runRegister(vm: SportIdViewModel) {
    vm.showLoading()

    // Register
    val repository = vm.sportIdRepository
    val firstName = vm.firstName
    val lastName = vm.lastName
    // The date of birth must already be set, because a null value throws here.
    val dateOfBirth = vm.dateOfBirth.value!!
    // Reverses up to three dash-separated parts, so 2001-02-03 is sent as 03-02-2001, while text
    // with fewer than three parts is sent unchanged.
    val formattedDateOfBirth = dateOfBirth.split("-", limit = 3).let {
        if (it.size == 3) "${it[2]}-${it[1]}-${it[0]}" else dateOfBirth
    }
    val countryCode = vm.country.value?.alpha2.orEmpty()
    val email = vm.email
    val password = vm.password
    val response = if (repository.configBridge.isV2Enabled()) {
        apiCall {
            repository.registerV2(email,
                password,
                formattedDateOfBirth,
                countryCode,
                firstName,
                lastName)
        }
    } else {
        apiCall {
            repository.registerV1(email,
                password,
                formattedDateOfBirth,
                countryCode,
                firstName,
                lastName)
        }
    }
    val token = unwrap(response)

    if (token != null) {
        // Save the newsletter checked value
        val newsletter = vm.isNewsletterChecked
        val editor = AuthTokenStore.defaultPreferences.edit()
        editor.putPreference("newsletter" to newsletter)
        editor.apply()

        // Success
        val includeUpdatesToken = token.apiToken
        // A successful response without an API token means the account is still unverified, so no
        // token is saved.
        val result: RegisterResult = if (includeUpdatesToken == null) {
            RegisterResult.Unverified(vm.email)
        } else {
            // Save the token
            AuthTokenStore.defaultPreferences.editPreferences(false, SaveAuthTokenEdit(includeUpdatesToken))

            RegisterResult.Success
        }

        vm.mutableSportsResult.value = result
    } else {
        val analytics = vm.analytics
        val event = FirebaseAnalyticsService.Params()
        // Only the Firebase provider logs the event and other providers are skipped; no result is
        // posted in this branch.
        for (provider in FirebaseAnalyticsService.defaultProviders) {
            when (provider) {
                Analytics.Provider.FIREBASE ->
                    analytics.firebase.logEvent("register_failed_backend", event.parameters.toBundle())
                else -> {}
            }
        }
    }

    vm.hideLoading()
}
