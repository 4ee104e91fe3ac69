package app.shareresult

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine when the map calls back
 */
class ContinuationResumeCallback(
    private val continuation: Continuation<Unit>,
) : m5.a_2.d_2 {

    /**
     * Must fire only once; a second resume of the same continuation throws.
     */
    override fun a() {
        continuation.resume(Unit)
    }
}
