/*
 * Resumes a suspended coroutine with Unit once the map has finished loading.
 */
package app.eventdetail

import com.google.android.gms.maps.GoogleMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UnitResumeListener(val continuation: Continuation<Unit>) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        continuation.resume(Unit)
    }
}
