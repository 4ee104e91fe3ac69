/*
 * Copies each delivered profile's email into the fragment's email field; nulls leave it unchanged,
 * and a non-Profile value fails the cast.
 */
package app.emailsettings

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment

internal class ProfileObserver<T>(private val fragment: SettingsEditProfileEmailFragment) :
	Observer<T> {
	override fun onChanged(t: T) {
		if (t != null) {
			t as Profile

			fragment.binding.email.setText(t.email)
		}
	}
}
