/*
 * Copies the date of birth of each non-null profile it observes into the fragment's view model, so
 * the editor shows it; a null profile leaves the current value untouched.
 */
package app.settings.dateofbirth

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment

public class SettingsDateOfBirthObserver(fragment: SettingsEditProfileDateOfBirthFragment) :
    Observer<Profile?> {
    private val fragment: SettingsEditProfileDateOfBirthFragment

    override fun onChanged(t: Profile?) {
        if (t != null) {
            val profile: Profile = t

            this.fragment.viewModel.dateOfBirth.value = profile.dateOfBirth
        }

    }

    init {
        this.fragment = fragment
    }
}
