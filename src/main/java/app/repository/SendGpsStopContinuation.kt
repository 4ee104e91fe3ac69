package app.repository

import app.event2.ThemeColors
import java.time.ZonedDateTime

suspend fun ParticipantRepository.sendGpsStop(
    stopTime: Long,
    lastSeenTimes: MutableMap<String, ZonedDateTime>
) {
    // Sends the stop time and last-seen times per type for the current event.
    participantService.stopTracking(stopTime = stopTime, event = ThemeColors.eventId(), lastTypeSeenTimes = lastSeenTimes)
}
