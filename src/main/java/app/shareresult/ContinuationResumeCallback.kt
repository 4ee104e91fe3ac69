package app.shareresult

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine when the map calls back
 */
class ContinuationResumeCallback(
    private val continuation: Continuation<Unit>,
) : com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {

    /**
     * Must fire only once; a second resume of the same continuation throws.
     */
    override fun onMapLoaded() {
        continuation.resume(Unit)
    }
}
