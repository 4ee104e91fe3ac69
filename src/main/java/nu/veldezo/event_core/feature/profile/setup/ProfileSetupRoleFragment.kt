/*
 * Shows the role-choice page of profile setup. Each toggle click stores the role in this page's
 * own view model and also tells the setup view model, shared across the nav graph, which role was
 * picked. The stored role flows back as LiveData: one observer checks the matching toggle, and the
 * derived isRoleSelected enables the next button. On next, the stored role decides where the
 * shared view model routes.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.core.view.forEach
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.viewBinding
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.databinding.FragmentProfileSetupRoleBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class ProfileSetupRoleFragment : Hilt_ProfileSetupRoleFragment(R.layout.fragment_profile_setup_role) {

    val binding by viewBinding(FragmentProfileSetupRoleBinding::bind)
    val viewModel: ProfileSetupRoleViewModel by viewModels()

    // Shared with the other pages of the profile setup navigation graph
    val setupViewModel: ProfileSetupViewModel by hiltNavGraphViewModels(R.id.profileSetup)

    /**
     * Falls back to -1 when no arguments were passed, so the title then reads "-1. " before the
     * role title.
     */
    val pageNumber by lazy { arguments?.getInt("extra_page_number") ?: -1 }
    val isLastPage by lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Prefixes the page number, so page 2 gives "2. " followed by the role title string.
        binding.title.text = String.format(
            "%d. %s",
            pageNumber,
            getString(R.string.profile_setup_role_title)
        )

        // Each toggle first updates the local role, which the observer below turns into a checked
        // toggle, and then notifies the shared setup state.
        binding.toggleContainer.participantToggle.setOnClickListener {
            viewModel.setRole(ProfileRole.PARTICIPANT)
            setupViewModel.onParticipantSelected()
        }

        binding.toggleContainer.volunteerToggle.setOnClickListener {
            viewModel.setRole(ProfileRole.VOLUNTEER)
            setupViewModel.onVolunteerSelected()
        }

        binding.toggleContainer.supporterToggle.setOnClickListener {
            viewModel.setRole(ProfileRole.SUPPORTER)
            setupViewModel.onSupporterSelected()
        }

        binding.nextButton.setOnClickListener { goNext() }

        // Check the toggle that matches the selected role
        viewModel.role.observe(viewLifecycleOwner) { role ->
            when (role) {
                ProfileRole.PARTICIPANT -> selectRoleToggle(this, binding.toggleContainer.participantToggle)
                ProfileRole.VOLUNTEER -> selectRoleToggle(this, binding.toggleContainer.volunteerToggle)
                ProfileRole.SUPPORTER -> selectRoleToggle(this, binding.toggleContainer.supporterToggle)
                else -> Unit
            }
        }

        // Because role starts as PARTICIPANT, this emits true at once, so the next button is
        // enabled before any click.
        viewModel.isRoleSelected.observe(viewLifecycleOwner, ::setRoleSelected)
    }

    private fun setRoleSelected(isRoleSelected: Boolean) {
        binding.nextButton.isEnabled = isRoleSelected
    }

    private fun goNext() {
        // Only PARTICIPANT leads to the extra participant questions; volunteer, supporter and a
        // null role all continue to the next screen.
        when (viewModel.role.value) {
            ProfileRole.PARTICIPANT -> setupViewModel.goToParticipantQuestions()
            ProfileRole.VOLUNTEER -> setupViewModel.goToNextScreen()
            ProfileRole.SUPPORTER -> setupViewModel.goToNextScreen()
            else -> setupViewModel.goToNextScreen()
        }
    }

    companion object {
        /**
         * Unchecks every role toggle in the container and checks the given one.
         */
        fun selectRoleToggle(fragment: ProfileSetupRoleFragment, toggle: RoleToggle) {
            // Only direct children that are RoleToggle are unchecked, and other children are
            // skipped, so the container acts as a single-choice group.
            fragment.binding.toggleContainer.root.forEach { child ->
                (child as? RoleToggle)?.isChecked = false
            }
            toggle.isChecked = true
        }
    }

}
