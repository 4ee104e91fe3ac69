package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class for continuations that carry their own coroutine context.
 */
abstract class ContextualContinuation : BaseContinuation {
    /**
     * Intercepted form of this continuation. [releaseIntercepted] hands it back to the
     * interceptor and replaces it with [CompletedContinuation].
     */
    @Transient
    var intercepted: Continuation<Any?>? = null

    /**
     * Takes the completion's context; with a null completion the stored context is null, so
     * reading context throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        this.storeContext = context
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing to release if never intercepted or the interceptor returned this continuation
        // itself; otherwise the context must hold an interceptor.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Set even when nothing was released, so a later call finds no continuation to hand back.
        this.intercepted = CompletedContinuation
    }

    override val context: CoroutineContext
        get() = storeContext!!


    val storeContext: CoroutineContext?

}
