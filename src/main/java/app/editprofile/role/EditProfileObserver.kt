/*
 * On each non-null profile, passes its event role, or null when it has no event settings, to the
 * fragment's view model.
 */
package app.editprofile.role

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment

class EditProfileObserver<T> (private val fragment: SettingsEditProfileRoleFragment) : Observer<T> {
    override fun onChanged(t: T) {
        if (t == null) return
        fragment.viewModel.setRole((t as Profile).eventSettings?.role)
    }
}
