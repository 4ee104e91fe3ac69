package app.eventsmap

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Callback for map loaded event
 */
class MapLoadedCallback(val cont: Continuation<Unit>) : m5.a_2.d_2 {
    /**
     * Resumes once the map finishes loading; a second call would throw.
     */
    override fun a() {
        cont.resume(Unit)
    }
}
