package app.pincode

import app.extensions.unwrap
import nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel

/**
 * Follows the current participant with the entered [code], or reports an invalid code
 */
suspend fun FollowPinCodeViewModel.handleEnteredCode(code: String) {
    // Waits until ready so that participant.value is set before the non-null assertion below.
    awaitReady()

    val pid = participant.value!!.id
    // A null result after unwrap counts as a rejected code and shows the invalid-code message.
    participantsRepository.followParticipant(pid, code).unwrap()?.let {
        mutableParticipant.value = it
    } ?: showInvalidCode()

    // Runs after either outcome, success or invalid code.
    onCodeHandled()
}
