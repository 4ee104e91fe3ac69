/*
 * Observes profile changes and writes the display name of the profile's country code into the
 * fragment's country input. A null profile or null country leaves the field untouched.
 */
package app.profileui

import androidx.lifecycle.Observer
import app.country.Countries
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment

class ProfileCountryObserver<T>(private val fragment: SettingsEditProfileCountryFragment) : Observer<T> {
    override fun onChanged(value: T) {
        (value as Profile?)?.let { profile ->
            profile.country?.let { country ->
                fragment.binding.countryInput
                    .setText(Countries.fromCode(country).displayName())
            }
        }
    }
}
