/*
 * String callback that copies each new password text into the fragment view model's newPassword
 * live data, looking the view model up on every call.
 */
package app.settings.password

import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment

class NewPasswordChangedHandler(
    private val senderFragment: SettingsEditProfilePasswordFragment
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        val newValue = p1
        val mutableLiveData = senderFragment.viewModel.newPassword
        mutableLiveData.setValue(newValue)
    }
}
