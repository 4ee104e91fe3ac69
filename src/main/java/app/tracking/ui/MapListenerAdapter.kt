package app.tracking.ui

import kotlin.coroutines.resume
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import kotlinx.coroutines.CancellableContinuation

/** Resumes [delegate] with the map once it is ready. */
class MapListenerAdapter(
    private val delegate: CancellableContinuation<GoogleMap>
) : OnMapReadyCallback {
    /**
     * A continuation may be resumed once, so this callback must fire only once per adapter.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        delegate.resume(googleMap)
    }
}
