/*
 * Lets the user change the password by entering the current one and a new one. Each edit is pushed
 * into the edit-profile view model shared across the editProfile graph, and the save button calls
 * savePassword. The view model's observed state then drives the screen. loading swaps the save
 * button for the loader, passwordForm decides whether save is enabled, formError puts messages on
 * the two fields, and saveSuccess navigates back. Unlike the name screen, nothing fills these
 * fields in advance, so they start with whatever the layout provides.
 */
package nu.veldezo.event_core.feature.settings.editprofile.password

import kotlin.reflect.KProperty
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.extensions.addTextChangedWatcher
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.time2.lazyNavController
import app.event2.ThemeColors
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfilePasswordBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class SettingsEditProfilePasswordFragment : Hilt_SettingsEditProfilePasswordFragment(R.layout.fragment_settings_edit_profile_password) {

    val binding by viewBinding(FragmentSettingsEditProfilePasswordBinding::bind)

    // Shared with the other edit-profile screens through the editProfile navigation graph
    val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)
    private val navController by lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navController.navigateUp() }

        // Both password fields tint their icon with the theme's primary colour.
        binding.currentPassword.setIconTint(ThemeColors.primaryColor())
        binding.currentPassword.editText.addTextChangedWatcher {
            viewModel.setCurrentPassword(binding.currentPassword.editText.text.toString())
        }

        binding.newPassword.setIconTint(ThemeColors.primaryColor())
        binding.newPassword.editText.addTextChangedWatcher {
            // The new-password field feeds setPassword, while the current-password field above
            // feeds setCurrentPassword.
            viewModel.setPassword(binding.newPassword.editText.text.toString())
        }

        binding.saveButton.setOnClickListener {
            viewModel.savePassword()
        }

        binding.loader.indeterminateTintList = ThemeColors.tintList()

        // While a save runs, the loader replaces the save button. isInvisible keeps the button's
        // space, so the layout does not jump.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loader.isInvisible = !it
            binding.saveButton.isInvisible = it
        }

        // This screen is gated by passwordForm, not the name screen's form, even though both share
        // one view model.
        viewModel.passwordForm.observe(viewLifecycleOwner) {
            binding.saveButton.isEnabled = it.isValid
        }

        // The oldPassword error goes to the current-password field and newPassword to the
        // new-password field. A field with no error is passed null.
        viewModel.formError.observe(viewLifecycleOwner) { error ->
            binding.currentPassword.setError(error.oldPassword?.asString(requireContext()))
            binding.newPassword.setError(error.newPassword?.asString(requireContext()))
        }

        viewModel.saveSuccess.observeSafely(viewLifecycleOwner) {
            navController.navigateUp()
        }
    }

    /**
     * Only binding and viewModel are listed; the private navController delegate is left out.
     */
    companion object {
        /** The fragment's delegated properties, as its Java listeners read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = arrayOf(
            SettingsEditProfilePasswordFragment::binding,
            SettingsEditProfilePasswordFragment::viewModel,
        )
    }
}
