/*
 * A callback that asks the edit-profile view model to navigate back when it is invoked.
 */
package app.profile.update

import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

internal class ProfileBackSupplier(private val fragment: SettingsEditProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.navigateBack()
    }
}
