package app.eventdetail

import app.coroutines.CancellableContinuation
import app.maps.MapController
import app.maps.OnMapReadyCallback
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine with the ready map controller.
 */
class ForwardingListener(val delegate: CancellableContinuation<MapController>) : OnMapReadyCallback {
    override fun onMapReady(callback: MapController) = delegate.resume(callback)
}
