/*
 * Resumes the waiting coroutine with Unit once the map reports it has loaded.
 */
package app.eventsmap

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Callback for map loaded event
 */
class MapLoadedCallback(val cont: Continuation<Unit>) : com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        cont.resume(Unit)
    }
}
