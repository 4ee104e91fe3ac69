/*
 * Follows or unfollows a participant depending on its current isFollowing flag, and publishes the
 * repository's unwrapped result as the view model's follow events.
 */
package app.main.listeners

import app.extensions.unwrap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainViewModel

suspend fun MainViewModel.toggleFollowParticipant(participant: Participant) {
    val followParticipantEvents =
        if (participant.isFollowing) participantsRepository.unfollowParticipant(participant.id) else participantsRepository.followParticipant(
            participant.id, null
        )

    // A null unwrap result returns early, leaving the previous follow events in place.
    mutableFollowParticipantEvents.value = followParticipantEvents.unwrap() ?: return
}

/** Runs [toggleFollowParticipant] in the view model's scope (the confirm dialog's button). */
fun MainViewModel.launchToggleFollowParticipant(participant: Participant) = viewModelScope.launch { toggleFollowParticipant(participant) }
