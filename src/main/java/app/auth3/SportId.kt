/*
 * Provides app-wide account actions backed by a SportIdRepository and a qualified Moshi instance,
 * both resolved lazily from the Koin context that KoinContextAccessor supplies. logout can notify
 * the server first and then always clears local auth state. resendVerification returns the user on
 * success or null otherwise. Both lazy holders are synchronized, so concurrent first calls still
 * resolve a single instance each.
 */
package app.auth3

import app.auth.SportIdRepository
import com.squareup.moshi.Moshi
import app.di.KoinContextAccessor
import app.extensions.unwrap
import app.di.SportIdModules
import kotlin.LazyThreadSafetyMode
import app.extensions.apiCall
import nu.veldezo.shared.data.network.Status
import nu.veldezo.sportid.data.model.User
import app.auth2.AuthTokenStore
import app.auth.logoutV1
import app.auth.logoutV2
import app.auth.resendVerification

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
object SportId : org.koin.core.component.KoinComponent {

    /**
     * Logs out the user
     *
     * @param callServer If true, the logout endpoint will be called
     */
    suspend fun logout(callServer: Boolean) {
        // Server logout
        if (callServer) {
            // The server is contacted only when a token loads, and any exception from the call is
            // caught and logged so the local cleanup below still runs.
            AuthTokenStore.loadTokenStrict()?.let {
                try {
                    val repository = getApiService()
                    // The config is checked on every call to pick V2 or V1 logout, and both the
                    // access token and the refresh token are sent.
                    val response = if (repository.configBridge.isV2Enabled()) {
                        apiCall { repository.logoutV2(it.token, it.refreshToken) }
                    } else {
                        apiCall { repository.logoutV1(it.token, it.refreshToken) }
                    }
                    response.run {
                        when (status) {
                            Status.SUCCESS -> timber.log.Timber.d("#LOGOUT# - Successful")
                            Status.ERROR -> timber.log.Timber.d("#LOGOUT#\n${error?.message}")
                        }
                    }
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            }
        }

        // Delete auth
        val repository = getApiService()
        // Local clearing runs whether or not the server call happened or succeeded: it clears the
        // analytics user ID, the local store and then both token preference files.
        repository.analytics.setUserId(null)
        repository.localStore.clear()

        // Delete auth tokens
        AuthTokenStore.defaultPreferences.edit().clear().apply()
        AuthTokenStore.shouldBackupPreferences.edit().clear().apply()
    }

    /**
     * Resend the verification email
     *
     * @param email The email address to send the verification to
     *
     * @return The user model when successful
     */
    suspend fun resendVerification(email: String): User? {
        val service = getApiService()
        return unwrap(apiCall { service.resendVerification(email) })
    }

    private val apiLazy: Lazy<SportIdRepository> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Resolves from the component's own scope if it is a scope component, otherwise from
            // the root scope of this object's Koin, with no qualifier or parameters.
            val component: org.koin.core.component.KoinComponent = this
            (if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(SportIdRepository::class, null, null)
        }

    fun getApiService(): SportIdRepository = apiLazy.value

    private val moshiQualifier = SportIdModules.qualifier

    /**
     * Uses the same lookup as the repository but adds the SportId qualifier to select a specific
     * Moshi binding.
     */
    private val moshiLazy: Lazy<Moshi> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val component: org.koin.core.component.KoinComponent = this
            (if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(Moshi::class, moshiQualifier, null)
        }

    /** The SportId Moshi, shared with the token store and the error mapper. */
    val moshi: Moshi
        get() = moshiLazy.value

    override fun getKoin(): org.koin.core.Koin = KoinContextAccessor.getKoinContext()
}
