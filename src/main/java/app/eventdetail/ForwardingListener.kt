/*
 * Turns the map-ready callback into a coroutine result by resuming the suspended continuation with
 * the GoogleMap.
 */
package app.eventdetail

import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import kotlin.coroutines.resume

class ForwardingListener(val delegate: CancellableContinuation<GoogleMap>) : OnMapReadyCallback {
    override fun onMapReady(callback: GoogleMap) = delegate.resume(callback)
}
