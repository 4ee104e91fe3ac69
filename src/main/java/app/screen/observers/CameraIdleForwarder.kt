package app.screen.observers

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine once the callback fires; it must fire at most once.
 */
class CameraIdleForwarder(val delegate: Continuation<Unit>) : m5.a_2.d_2 {
    override fun a() {
        delegate.resume(Unit)
    }
}
