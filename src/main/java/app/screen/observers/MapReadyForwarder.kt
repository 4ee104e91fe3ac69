package app.screen.observers

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import m5.a_2
import m5.b_2

/**
 * Resumes the waiting coroutine with the map; a second callback would resume an already resumed
 * continuation, which throws.
 */
class MapReadyForwarder(val continuation: CancellableContinuation<a_2>) : b_2 {
    override fun a(map: a_2) {
        continuation.resume(map)
    }
}
