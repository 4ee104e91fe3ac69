package app.tracking.ui

import kotlin.coroutines.resume
import m5.a_2
import m5.b_2
import rd.i_2

/** Resumes [delegate] with the map once it is ready. */
class MapListenerAdapter(
    private val delegate: i_2<a_2>
) : b_2 {
    /**
     * A continuation may be resumed once, so this callback must fire only once per adapter.
     */
    override fun a(googleMap: a_2) {
        delegate.resume(googleMap)
    }
}
