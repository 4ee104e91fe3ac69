/*
 * Writes each submitted last name into the fragment's view model, replacing the held
 * mutableLastName value.
 */
package app.settings2

import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment

class LastNameSubmitLambda(
    private val fragment: SettingsEditProfileNameFragment
) : (String) -> Unit{

    override fun invoke(lastName: String) {
        fragment.viewModel.mutableLastName.value = lastName
    }
}
