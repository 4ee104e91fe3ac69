/*
 * Handles the "this is me" action. With no cached profile it sets updateEvents to true. Otherwise
 * it sets clickEvents to true.
 */
package app.participantdetail2

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

internal suspend fun ParticipantDetailViewModel.thisIsMeClickedCoroutine() {
    val cachedProfile =
        profileRepository.loadCachedProfile()

    if (cachedProfile == null) {
        updateEvents.value = true
    } else {
        clickEvents.value = true
    }
}
