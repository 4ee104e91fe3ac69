package app.network

import pj.c0_2
import pj.u_2
import pj.y_2
import uj.f_2

class ApplicationIdInterceptor(
    private val applicationId: Long,
) : u_2 {

    /**
     * Adds an ApplicationId header carrying the configured id to every request before passing it
     * down the chain.
     */
    override fun b(chain: u_2.a_2): c0_2 = (chain as f_2).let { realChain ->
        val request = realChain.e
        val builder = y_2.a_2(request)
        // Copies the original method and body so only the header differs from the incoming
        // request.
        builder.f(request.b, request.d)
        builder.a("ApplicationId", applicationId.toString())
        realChain.b(builder.b())
    }
}
