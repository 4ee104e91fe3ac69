package app.repository

import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.FollowingResponse

/**
 * Returns the following list; participants are cached locally only for the event-less call (-1) or
 * when event mode is on.
 */
suspend fun ParticipantRepository.retrieveFollowing(eventId: Long): FollowingResponse {
    // -1 means no specific event
    return if (eventId == -1L) {
        val response = participantService.getFollowingWithEvent()

        // Flag followed IDs before saving the participant rows.
        participantDao.markFollowing(response.participants.map { it.id })
        saveParticipants(response.participants)
        response
    } else {
        // Pass "event" only when event mode is disabled
        val type = if (!ThemeColors.isEventMode()) "event" else null

        // A null type omits the event filter in event mode.
        val response = participantService.getFollowing(eventId, type)

        // Outside event mode the participants are not stored
        if (!ThemeColors.isEventMode()) return response

        participantDao.markFollowing(response.participants.map { it.id })
        saveParticipants(response.participants)
        response
    }
}
