/*
 * Lets the user pick one profile role from three toggles and save it. A toggle click writes the
 * role into the edit view model shared across the editProfile graph and checks that toggle. The
 * roleState observer checks the toggle that matches the stored role. The save button is enabled
 * only while isSameState says the chosen state differs from the activity's profile. An emission of
 * saveResult navigates back up.
 */
package nu.veldezo.event_core.feature.settings.editprofile.role

import android.os.Bundle
import android.view.View
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.time2.lazyNavController
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileRoleBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import kotlin.reflect.KProperty

@AndroidEntryPoint
class SettingsEditProfileRoleFragment : Hilt_SettingsEditProfileRoleFragment(R.layout.fragment_settings_edit_profile_role) {

    // Use ViewBinding for accessing views
    val binding by viewBinding(FragmentSettingsEditProfileRoleBinding::bind)

    // Shared with the other edit profile screens through the editProfile navigation graph
    private val editProfileViewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)

    /**
     * Scoped to the activity, so its profile outlives this screen and serves as the baseline the
     * save button is compared against.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /** The shared edit model under the name the role observers use. */
    val viewModel: SettingsEditProfileViewModel get() = editProfileViewModel

    // Reference the main navigation controller
    val navController by lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Track screen
        editProfileViewModel.analytics.eventTracker.track(
            AnalyticsEvent("role_selection_view", EventParams.IdAndNameParams())
        )

        // Add listeners
        binding.back.setOnClickListener { navController.navigateUp() }
        // Passes the activity to saveRole, and the screen does not close on click: it closes only
        // when saveResult emits.
        binding.saveButton.setOnClickListener { editProfileViewModel.saveRole(requireActivity()) }

        // Set loader color
        binding.loader.indeterminateTintList = ThemeColors.colorStateList()

        // Role toggle listeners
        binding.toggleContainer.supporterToggle.setOnClickListener { editProfileViewModel.setRole(ProfileRole.SUPPORTER); selectToggle(binding.toggleContainer.supporterToggle) }
        binding.toggleContainer.participantToggle.setOnClickListener { editProfileViewModel.setRole(ProfileRole.PARTICIPANT); selectToggle(binding.toggleContainer.participantToggle) }
        binding.toggleContainer.volunteerToggle.setOnClickListener { editProfileViewModel.setRole(ProfileRole.VOLUNTEER); selectToggle(binding.toggleContainer.volunteerToggle) }

        // Observe
        editProfileViewModel.roleState.observe(viewLifecycleOwner) { role ->
            when (role) {
                // Restores the checked toggle from the shared model. For example, on returning
                // here with VOLUNTEER already stored, volunteerToggle ends checked. Any other
                // value leaves the toggles as they are.
                ProfileRole.PARTICIPANT -> selectToggle(binding.toggleContainer.participantToggle)
                ProfileRole.VOLUNTEER -> selectToggle(binding.toggleContainer.volunteerToggle)
                ProfileRole.SUPPORTER -> selectToggle(binding.toggleContainer.supporterToggle)
                else -> Unit
            }
        }

        editProfileViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.loader.isVisible = isLoading
        }

        editProfileViewModel.saveResult.observeSafely(viewLifecycleOwner) {
            navController.navigateUp()
        }

        // Sets isEnabled on the container root only; the individual toggles are not touched here.
        editProfileViewModel.toggleEvents.observe(viewLifecycleOwner) { enabled ->
            binding.toggleContainer.root.isEnabled = enabled
        }

        // Runs when the profile changes. Together with the roleState observer below, a change on
        // either side re-evaluates the save button.
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            binding.saveButton.isEnabled = !editProfileViewModel.isSameState(profile)
        }
        // A role chosen here is compared with the loaded profile as well.
        editProfileViewModel.roleState.observe(viewLifecycleOwner) {
            // The profile value may still be null before it loads, and it is passed to isSameState
            // as it is.
            binding.saveButton.isEnabled = !editProfileViewModel.isSameState(mainViewModel.profileLiveData.value)
        }
    }

    /**
     * Selects the given [toggleView], and unselects the rest
     */
    fun selectToggle(toggleView: RoleToggle) {
        // Clears only direct children of root that are RoleToggle and skips other views. If every
        // toggle is a direct child, exactly one ends checked.
        binding.toggleContainer.root.forEach {
            if (it is RoleToggle) it.isChecked = false
        }

        toggleView.isChecked = true
    }

    /**
     * Holds references to the binding and navController delegated properties; nothing in this
     * class reads the array itself.
     */
    companion object {
        /** The fragment's delegated properties, as its Java listeners read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = arrayOf(
            SettingsEditProfileRoleFragment::binding,
            SettingsEditProfileRoleFragment::navController,
        )
    }
}
