package app.eventdetail

import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.maps.GoogleMap as MapController
import com.google.android.gms.maps.OnMapReadyCallback
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine with the ready map controller.
 */
class ForwardingListener(val delegate: CancellableContinuation<MapController>) : OnMapReadyCallback {
    override fun onMapReady(callback: MapController) = delegate.resume(callback)
}
