package app.main.listeners

import app.extensions.unwrap
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainViewModel

/**
 * The participant's current isFollowing value picks the action, so a stale participant may send
 * the opposite toggle.
 */
suspend fun MainViewModel.toggleFollowParticipant(participant: Participant) {
    val followParticipantEvents =
        if (participant.isFollowing) participantsRepository.unfollowParticipant(participant.id) else participantsRepository.followParticipant(
            participant.id, null
        )

    // Null results leave the previous value untouched.
    mutableFollowParticipantEvents.value = followParticipantEvents.unwrap() ?: return
}
