package app.shareresult

import nu.veldezo.event_core.feature.share_result.ShareResultViewModel

/**
 * Starts the selfie flow only when the cached profile belongs to the shown participant
 */
internal suspend fun ShareResultViewModel.onSelfieClicked() {
    val participantId = profileRepository.loadCachedProfile()?.participant?.id

    // With no cached profile, or one for a different participant, the upload flow runs instead of
    // the selfie flow.
    if (participantId == null) {
        uploadingFlag.value = true
    } else {
        if (participantId == participant.value?.id) {
            selfieFlag.value = true
        } else {
            uploadingFlag.value = true
        }
    }
}
