package app.tracking.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import m5.a_2

/**
 * Resumes [continuation] when the map callback fires.
 */
class ResumeOnCallback(private val continuation: Continuation<Unit>) : a_2.d_2 {
    /**
     * A continuation may be resumed once, so this callback must fire only once.
     */
    override fun a() {
        continuation.resume(Unit)
    }
}
