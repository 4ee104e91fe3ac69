package app.profile.startnumber

import app.extensions.apiCall
import app.extensions.unwrap
import app.repository.UnlinkStartNumber
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel

suspend fun unlinkStartNumber(model: ProfileStartNumberViewModel) {
    model.loadProfile()
    // State is reset only when the unlink call yields a profile; a failed call leaves it as is.
    val profile = apiCall { UnlinkStartNumber(model.profileRepository).execute() }.unwrap
    if (profile != null) {
        ProfileStartNumberViewModel.resetState(model)
    }

    // Runs whether or not the unlink succeeded.
    model.refreshState()
}
