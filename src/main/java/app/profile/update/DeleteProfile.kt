package app.profile.update

import holders.ActivityHolder
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

internal suspend fun deleteProfile(viewModel: SettingsEditProfileViewModel, onDeleted: () -> Unit) {
    viewModel.startLoading()
    // Logging out with deletion removes the profile on the server and the session here.
    ActivityHolder.currentActivity?.logout(true)
    viewModel.stopLoading()
    onDeleted()
}
