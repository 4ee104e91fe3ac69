/*
 * Counts down to one minute past endTime, emitting the time left as formatted text about once a
 * second, then sets the view model's result to true.
 */
package app.click

import androidx.lifecycle.LiveDataScope
import app.time2.DateFormatter
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.delay
import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogViewModel

suspend fun LiveDataScope<String>.circuitBreakerTimerJob(
	endTime: LocalDateTime,
	viewModel: CircuitBreakerDialogViewModel
) {
	// A deadline already passed clamps to zero, so the loop is skipped and the result is set at
	// once.
	var timeLeft = Duration.between(LocalDateTime.now(), endTime.plusSeconds(60))
	if (timeLeft.isNegative) timeLeft = Duration.ZERO
	while (timeLeft != Duration.ZERO) {
		val formatted = DateFormatter.formatDuration(timeLeft, showDays = false)
		// Set current time left and wait
		emit(formatted)
		delay(1000)
		timeLeft = Duration.between(LocalDateTime.now(), endTime.plusSeconds(60))
		if (timeLeft.isNegative) timeLeft = Duration.ZERO
	}
	// Time is up, set result
	viewModel.mutableResult.value = true
}
