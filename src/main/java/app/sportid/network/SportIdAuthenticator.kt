/*
 * Recovers from 401 responses by refreshing the stored SportID token and retrying the request with
 * whatever token is stored afterwards. authenticate calls doRefresh only when the failed request's
 * bearer token equals the stored one, so a request that carried an older token just retries with
 * the newer one. Because the method is synchronized, concurrent 401s are handled one at a time,
 * and the first refresh changes the token that later callers compare against. doRefresh blocks on
 * both the refresh call and the logout.
 */
package app.sportid.network

import app.auth.SportIdRepository
import app.auth2.AuthTokenStore
import app.auth2.SaveAuthTokenEditAlt
import app.di.KoinContextAccessor
import app.extensions.editPreferences
import holders.ActivityHolder
import kotlinx.coroutines.runBlocking
import nu.veldezo.sportid.data.model.AuthToken
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class SportIdAuthenticator : Authenticator, KoinComponent {

    private val authServiceLazy: SportIdRepository by lazy { get() }

    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        // Don't try to refresh the token if there is no token set
        if (!AuthTokenStore.hasToken()) {
            Timber.d("AUTHENTICATOR: Not logged in with SportID")
            // Returning null tells OkHttp to give up and deliver the 401 response to the caller.
            return null
        }

        // Check if the Authorization header of the failed request matches the stored token
        response.request.header("Authorization")?.removePrefix("Bearer")?.trim()?.let { header ->
            if (header == AuthTokenStore.loadToken()?.token) {
                Timber.d("AUTHENTICATOR: Tokens match, start refresh")
                doRefresh()
            }
        }

        val newRequestBuilder = response.request.newBuilder()

        // Set Authorization header, if a token is present, or none
        AuthTokenStore.loadToken()?.token?.let { token ->
            newRequestBuilder.header("Authorization", "Bearer $token")
        }

        return newRequestBuilder.build()
    }

    fun doRefresh() {
        // Reads the token JSON straight from the preferences key "token"; if it is missing or
        // parses to null, no refresh request is sent.
        val token = AuthTokenStore.defaultPreferences.getString("token", null)?.let {
            AuthTokenStore.moshi.adapter(AuthToken::class.java).fromJson(it)
        }

        token?.let {
            val response = authServiceLazy.authService.refreshToken(
                mapOf(
                    "token" to it.token,
                    "refresh_token" to it.refreshToken
                )
            ).execute()

            if (response.isSuccessful) {
                Timber.d("AUTHENTICATOR: Refresh succeeded")
                val tokenObject = response.body()?.apiToken
                // A success with an empty body leaves the stored token as it was.
                tokenObject?.let { AuthTokenStore.defaultPreferences.editPreferences(true, SaveAuthTokenEditAlt(it)) }
            } else {
                Timber.d("AUTHENTICATOR: Refresh failed, logging out")
                // A rejected refresh logs out through the current activity, if there is one; an
                // IOException from execute is not caught here and propagates out of authenticate.
                runBlocking {
                    ActivityHolder.currentActivity?.logout(false)
                }
            }
        }
    }

    override fun getKoin(): Koin = KoinContextAccessor.getKoinContext()
}
