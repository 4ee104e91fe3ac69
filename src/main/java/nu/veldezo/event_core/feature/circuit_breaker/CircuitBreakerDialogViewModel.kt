package nu.veldezo.event_core.feature.circuit_breaker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.click.TrackingEvents
import app.click.circuitBreakerTimerJob
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import javax.inject.Inject

@HiltViewModel
class CircuitBreakerDialogViewModel @Inject constructor(
    val countdownSource: TrackingEvents,
) : ViewModel() {
    /**
     * Set when the view model is created, so it survives configuration changes with it.
     */
    var startTime: LocalDateTime = LocalDateTime.now()

    val mutableResult = MutableLiveData<Boolean>()
    /**
     * Exposed as mutable so the fragment can post the chosen result directly.
     */
    val result: MutableLiveData<Boolean> = mutableResult

    /** The time left until the app restarts by itself, a minute after [startTime]; then [result] turns true. */
    val timeLeft = liveData { circuitBreakerTimerJob(startTime, this@CircuitBreakerDialogViewModel) }
}
