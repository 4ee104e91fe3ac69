/*
 * Resolves a participant id to a participant and publishes it as the current selection. The local
 * DAO is tried first, and the repository fetch runs only when the DAO returns null.
 */
package app.main.listeners

import app.extensions.unwrap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.main.MainViewModel

suspend fun MainViewModel.handleParticipantDeepLink(participantId: Long) {
    val participant =
        participantsRepository.participantDao.getParticipant(participantId) ?: participantsRepository.retrieveParticipant(participantId).unwrap()

    // If neither source yields a participant, the selection stays unchanged.
    if (participant != null) {
        mutableParticipantSelection.value = participant
    }
}

/** Runs [handleParticipantDeepLink] in the view model's scope (a participant notification's action). */
fun MainViewModel.launchHandleParticipantDeepLink(participantId: Long) = viewModelScope.launch { handleParticipantDeepLink(participantId) }
