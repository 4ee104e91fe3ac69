package app.tracking.ui

import androidx.lifecycle.LiveDataScope
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import nu.veldezo.event_core.data.model.Race

/**
 * Emits the time left until the race start once a second, then emits zero once the start has
 * passed and the loop stops.
 */
class CountDownToRaceStart(private val race: Race) : suspend (LiveDataScope<Duration>) -> Unit {
    override suspend fun invoke(emitter: LiveDataScope<Duration>) {
        while (true) {
            // If the race starts after the current time, emit the duration between the two
            val remainingTime = Duration.between(ZonedDateTime.now(ZoneOffset.UTC), race.start)
            if (!remainingTime.isNegative && !remainingTime.isZero) {
                emitter.emit(remainingTime)
                // Let's roll another round in a second
                delay(1_000)
            } else {
                // A final zero is always emitted, even when the race has already started, so
                // observers see the countdown end.
                emitter.emit(Duration.ZERO)
                break
            }
        }
    }
}
