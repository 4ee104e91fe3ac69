package app.shareresult

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Callback that resumes the waiting coroutine with the ready map
 */
class MapReadyListener(
    private val continuation: CancellableContinuation<m5.a_2>
) : m5.b_2 {

    /**
     * When the map is ready, resume the coroutine
     */
    override fun a(map: m5.a_2) {
        // Resuming a continuation twice throws, so this must be called once per listener.
        continuation.resume(map)
    }
}
