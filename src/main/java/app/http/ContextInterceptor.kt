package app.http

import android.content.Context
import pj.c0_2
import pj.u_2
import uj.f_2

class ContextInterceptor(context: Context) : u_2 {
    /**
     * The cast throws ClassCastException for any chain that is not an f_2.
     */
    override fun b(chain: u_2.a_2): c0_2 {
        val realChain = chain as f_2
        // Proceeds with the chain's own e, adding nothing.
        return realChain.b(realChain.e)
    }
}
