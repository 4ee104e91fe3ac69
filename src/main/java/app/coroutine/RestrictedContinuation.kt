package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Continuation that always runs in [EmptyCoroutineContext] and only accepts a completion
 * running in that context.
 */
abstract class RestrictedContinuation : BaseContinuation {
    constructor(completion: Continuation<Any?>?) : super(completion) {
        // A null completion is allowed; any other must use the EmptyCoroutineContext instance
        // itself, compared by identity.
        require(
            completion == null || completion.context === EmptyCoroutineContext)
        {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }
    final override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
