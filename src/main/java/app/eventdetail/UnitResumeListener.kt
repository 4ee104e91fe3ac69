package app.eventdetail

import app.maps.MapController
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the suspended caller once the map has finished loading.
 */
class UnitResumeListener(val continuation: Continuation<Unit>) : MapController.OnMapLoadedCallback {
    override fun onMapLoaded() {
        continuation.resume(Unit)
    }
}
