/*
 * Loops once per second, writing the time left until the race starts into the row's status text
 * until the scope is cancelled. The caller supplies the unit letters.
 */
package app.task

import app.time2.DateFormatter
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Race

// Refreshes the countdown to the race start every second while the scope is active.
suspend fun CoroutineScope.autoUpdateStatus(
    race: Race,
    holder: ProgramRaceViewHolder,
    days: Char,
    hours: Char,
    minutes: Char,
    seconds: Char
) {
    while (isActive) {
        // Once the start has passed, the negative duration is clamped to zero, so the text stays
        // at zero instead of counting up.
        val duration: Duration = Duration.between(
            ZonedDateTime.now(),
            race.start
        )
            .let { dur ->
                if (dur.isNegative()) Duration.ZERO else dur
            }
        holder.binding.status.setText(
            DateFormatter.formatDuration(duration, false, "%s$days %s$hours %s$minutes %s$seconds")
        )
        delay(1000L)
    }
}
