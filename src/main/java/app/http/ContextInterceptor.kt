package app.http

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ContextInterceptor(context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain
        // Proceeds with the chain's own request, adding nothing.
        return realChain.proceed(realChain.request())
    }
}
