package app.profile.update

import app.account.AccountDeletion
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

internal suspend fun deleteProfile(viewModel: SettingsEditProfileViewModel, onDeleted: () -> Unit) {
    viewModel.startLoading()
    // With no deleter set, nothing is deleted, but loading still stops and onDeleted still runs.
    AccountDeletion.deleter?.delete(true)
    viewModel.stopLoading()
    onDeleted()
}
