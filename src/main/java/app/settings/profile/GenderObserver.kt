/*
 * Shows the observed profile's translated gender name in the gender field; a null profile or
 * gender leaves the field unchanged, and a non-null value that is not a Profile throws
 * ClassCastException.
 */
package app.settings.profile

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment

class GenderObserver<T>(val fragment: SettingsEditProfileGenderFragment) : Observer<T> {
    override fun onChanged(t: T) {
        (t as Profile?)?.gender?.let {
            fragment.binding.genderText.setText(it.translatedName)
        }
    }
}
