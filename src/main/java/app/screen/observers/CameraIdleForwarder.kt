/*
 * Resumes a suspended coroutine with Unit once the Google map reports it has finished loading.
 */
package app.screen.observers

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CameraIdleForwarder(val delegate: Continuation<Unit>) : com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        delegate.resume(Unit)
    }
}
