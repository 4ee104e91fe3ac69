package app.tracking.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.google.android.gms.maps.GoogleMap

/**
 * Resumes [continuation] when the map callback fires.
 */
class ResumeOnCallback(private val continuation: Continuation<Unit>) : GoogleMap.OnMapLoadedCallback {
    /**
     * A continuation may be resumed once, so this callback must fire only once.
     */
    override fun onMapLoaded() {
        continuation.resume(Unit)
    }
}
