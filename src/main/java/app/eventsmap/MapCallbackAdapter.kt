package app.eventsmap

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting coroutine with the ready map
 */
class MapCallbackAdapter(val continuation: CancellableContinuation<m5.a_2>) : m5.b_2 {
    /**
     * Resume must happen once; a second callback on the same continuation throws.
     */
    override fun a(map: m5.a_2) {
        continuation.resume(map)
    }
}
