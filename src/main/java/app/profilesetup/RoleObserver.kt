/*
 * Applies a chosen role to the role setup fragment: it selects the matching toggle, sets the
 * button label and then stores the role in the setup view model, while null is ignored.
 */
package app.profilesetup

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.lechampion.R

internal class RoleObserver(private val fragment: ProfileSetupRoleFragment) : Observer<ProfileRole?> {
    override fun onChanged(value: ProfileRole?) {
        value?.let { role ->
            when (role) {
                ProfileRole.PARTICIPANT -> {
                    ProfileSetupRoleFragment.selectRoleToggle(fragment, fragment.binding.toggleContainer.participantToggle)
                    // Only the participant role can show Next, and only when this page is not the
                    // last one.
                    fragment.binding.button.setText(if (fragment.isLastPage) R.string.general_finish else R.string.general_next)
                }

                ProfileRole.SUPPORTER -> {
                    ProfileSetupRoleFragment.selectRoleToggle(fragment, fragment.binding.toggleContainer.supporterToggle)
                    fragment.binding.button.setText(R.string.general_finish)
                }

                ProfileRole.VOLUNTEER -> {
                    ProfileSetupRoleFragment.selectRoleToggle(fragment, fragment.binding.toggleContainer.volunteerToggle)
                    fragment.binding.button.setText(R.string.general_finish)
                }
            }

            // Stored after the UI update, so the view model holds the role that is on screen.
            fragment.setupViewModel.role = role
        }
    }
}
