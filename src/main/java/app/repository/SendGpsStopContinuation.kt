/*
 * Reports to the server that GPS tracking stopped for one participant in the current event.
 */
package app.repository

import app.event2.ThemeColors
import java.time.ZonedDateTime

suspend fun ParticipantRepository.sendGpsStop(
    participantId: Long,
    stopTime: Long,
    lastSeenTimes: MutableMap<String, ZonedDateTime>
) {
    // Nothing wraps this call, so any exception from the service reaches the caller.
    participantService.stopTracking(participantId, ThemeColors.eventId(), mapOf("stop_time" to stopTime, "last_type_seen_times" to lastSeenTimes))
}
