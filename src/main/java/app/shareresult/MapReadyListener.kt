package app.shareresult

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Callback that resumes the waiting coroutine with the ready map
 */
class MapReadyListener(
    private val continuation: CancellableContinuation<com.google.android.gms.maps.GoogleMap>
) : com.google.android.gms.maps.OnMapReadyCallback {

    /**
     * When the map is ready, resume the coroutine
     */
    override fun onMapReady(map: com.google.android.gms.maps.GoogleMap) {
        // Resuming a continuation twice throws, so this must be called once per listener.
        continuation.resume(map)
    }
}
