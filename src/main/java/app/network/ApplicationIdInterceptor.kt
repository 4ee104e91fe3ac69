/*
 * Adds the configured application id as an ApplicationId header to each outgoing request,
 * rebuilding the request with its same method and body before passing it on.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class ApplicationIdInterceptor(
    private val applicationId: Long,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.let { realChain ->
        val request = realChain.request()
        val builder = request.newBuilder()
        builder.method(request.method, request.body)
        builder.addHeader("ApplicationId", applicationId.toString())
        realChain.proceed(builder.build())
    }
}
