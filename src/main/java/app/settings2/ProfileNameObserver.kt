/*
 * Copies an observed profile's first and last name into the edit-name fragment's two text fields;
 * a null profile leaves both fields untouched.
 */
package app.settings2

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment

class ProfileNameObserver(
    private val fragment: SettingsEditProfileNameFragment
) : Observer<Profile?> {

    override fun onChanged(profile: Profile?) {
        profile?.let {
            fragment.binding.firstName.setText(it.firstName)
            fragment.binding.lastName.setText(it.lastName)
        }
    }
}
