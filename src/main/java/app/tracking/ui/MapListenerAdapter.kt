package app.tracking.ui

import kotlin.coroutines.resume
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import rd.i_2

/** Resumes [delegate] with the map once it is ready. */
class MapListenerAdapter(
    private val delegate: i_2<GoogleMap>
) : OnMapReadyCallback {
    /**
     * A continuation may be resumed once, so this callback must fire only once per adapter.
     */
    override fun a(googleMap: GoogleMap) {
        delegate.resume(googleMap)
    }
}
