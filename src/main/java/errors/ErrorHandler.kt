package errors

import nu.veldezo.shared.data.model.NetworkError
import ui.SingleLiveEvent

/**
 * Where failed requests report their error; the main activity observes signals and shows each
 * error once (a message bar, or the circuit breaker dialog).
 */
object ErrorHandler {
    val signals = SingleLiveEvent<NetworkError>()

    /**
     * Posted, so requests failing off the main thread can report too.
     */
    fun handle(error: NetworkError) = signals.postValue(error)
}
