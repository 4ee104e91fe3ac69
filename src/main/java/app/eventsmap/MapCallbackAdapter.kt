package app.eventsmap

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting coroutine with the ready map
 */
class MapCallbackAdapter(val continuation: CancellableContinuation<com.google.android.gms.maps.GoogleMap>) : com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * Resume must happen once; a second callback on the same continuation throws.
     */
    override fun onMapReady(map: com.google.android.gms.maps.GoogleMap) {
        continuation.resume(map)
    }
}
