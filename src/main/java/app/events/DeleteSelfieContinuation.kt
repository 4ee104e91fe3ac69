package app.events

import app.extensions.unwrap
import app.repository.deleteSelfie
import nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel

suspend fun SelfieActionViewModel.deleteSelfie(selfieId: Long) {
    // The busy flag is raised only when unwrap yields a non-null result; otherwise nothing
    // changes.
    selfieRepository.deleteSelfie(selfieId).unwrap()?.also {
        _busySource.value = true
    }
}
