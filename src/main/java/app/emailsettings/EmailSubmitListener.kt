/*
 * Writes each submitted email string into the fragment's view model email value, replacing the
 * previous value.
 */
package app.emailsettings

import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment

internal class EmailSubmitListener(private val fragment: SettingsEditProfileEmailFragment) :
	Function1<String, Unit> {
	override fun invoke(input: String) {
		fragment.viewModel.email.value = input
	}
}
