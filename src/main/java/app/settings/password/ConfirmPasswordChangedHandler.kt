/*
 * String callback that copies each new confirm-password text into the fragment view model's
 * confirmPassword live data, looking the view model up on every call.
 */
package app.settings.password

import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment

class ConfirmPasswordChangedHandler(
    private val senderFragment: SettingsEditProfilePasswordFragment
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        val newValue = p1
        val mutableLiveData = senderFragment.viewModel.confirmPassword
        mutableLiveData.setValue(newValue)
    }
}
