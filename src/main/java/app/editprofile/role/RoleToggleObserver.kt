/*
 * Highlights the toggle that matches each non-null ProfileRole by passing the participant,
 * supporter or volunteer toggle to the fragment's selectToggle.
 */
package app.editprofile.role

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment

class RoleToggleObserver<T> (private val fragment: SettingsEditProfileRoleFragment) : Observer<T> {
    override fun onChanged(t: T) {
        if (t == null) return
        // Any other role leaves the toggles unchanged.
        when (t as ProfileRole) {
            ProfileRole.PARTICIPANT -> fragment.selectToggle(fragment.binding.toggleContainer.participantToggle)
            ProfileRole.SUPPORTER -> fragment.selectToggle(fragment.binding.toggleContainer.supporterToggle)
            ProfileRole.VOLUNTEER -> fragment.selectToggle(fragment.binding.toggleContainer.volunteerToggle)
            else -> {}
        }
    }
}
