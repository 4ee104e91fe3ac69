/*
 * Adds the same headers to every outgoing request before it proceeds down the chain: Accept for
 * JSON, the device language, three X- headers built from a name and version values supplied by
 * PlaybackControls, and a bearer token. header() replaces any value the request already had under
 * that name.
 */
package app.sportid.network

import android.os.Build
import app.auth2.AuthTokenStore
import app.di.KoinContextAccessor
import playback.PlaybackControls
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.Locale

class SportIdHeaderInterceptor : Interceptor, KoinComponent {

    private val configBridge: PlaybackControls by lazy { get() }
    /**
     * Computed from getStatus() once, on first use, and reused for every request after that.
     */
    private val appNameLazy by lazy {
        this.configBridge.getStatus()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val authenticatedRequest = originalRequest.newBuilder()
            .method(originalRequest.method, originalRequest.body)
            .header("Accept", "application/json")

        // Set Accept-Language header
        Locale.getDefault().language.let { languageCode ->
            authenticatedRequest.header("Accept-Language", languageCode)
        }

        // Set app name, version code, version name and OS version headers
        authenticatedRequest.header("X-${this.appNameLazy}-Version-Code", this.configBridge.progress.toString())
        authenticatedRequest.header("X-${this.appNameLazy}-Version-Name", this.configBridge.title)
        authenticatedRequest.header(
            "X-${this.appNameLazy}-Operating-System",
            "Android (API level ${Build.VERSION.SDK_INT})"
        )

        // Set Authorization header, if a token is present
        AuthTokenStore.loadTokenStrict()?.token?.let { token ->
            authenticatedRequest.header("Authorization", "Bearer $token")
        } ?: AuthTokenStore.getUniqueIdentifier()?.let { token ->
            authenticatedRequest.header("Authorization", "Bearer $token")
        }

        return chain.proceed(authenticatedRequest.build())
    }

    override fun getKoin(): Koin = KoinContextAccessor.getKoinContext()
}
