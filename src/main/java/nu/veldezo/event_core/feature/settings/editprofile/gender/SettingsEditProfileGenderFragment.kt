/*
 * Lets the user pick a gender from a dialog and save it through the shared edit-profile view
 * model. The activity's profile seeds the view model's gender. The view model's gender LiveData
 * drives the field text, and choosing a dialog item writes back into the view model. Save sends
 * whatever gender the view model holds. A true success notification closes the screen, while a
 * save notification only refreshes the label.
 */
package nu.veldezo.event_core.feature.settings.editprofile.gender

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.observeSafely
import app.extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileGenderBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.lechampion.R
import nu.veldezo.shared.data.model.Gender
import app.event2.ThemeColors
import ui.keyboardUtils

// EditProfile gender input

@AndroidEntryPoint
class SettingsEditProfileGenderFragment : Hilt_SettingsEditProfileGenderFragment(R.layout.fragment_settings_edit_profile_gender) {

    val binding by viewBinding(FragmentSettingsEditProfileGenderBinding::bind)

    // Shared with the other edit profile screens through the editProfile graph
    val viewModel by hiltNavGraphViewModels<SettingsEditProfileViewModel>(R.id.editProfile)
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val keyboard by keyboardUtils(this)

    // All genders except the last one are offered as options
    @JvmField
    val genderOptions = Gender.values().dropLast(1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.saveButton.setOnClickListener {
            // No gender is passed here; the view model saves whatever setGender last stored,
            // whether it came from the dialog or from the profile.
            viewModel.saveGender()
        }

        binding.loader.indeterminateTintList = ThemeColors.textTint()
        binding.gender.setIconTint(ThemeColors.primaryColor())
        binding.gender.setOnClickListener {
            // Labels are rebuilt on each tap in genderOptions order, so the dialog's index maps
            // straight back. With values A, B and C, the dialog lists A and B, and picking index 1
            // sets B.
            val labels = genderOptions.map { getString(it.label) }.toTypedArray()
            AlertDialog.Builder(requireContext())
                .setItems(labels) { _, selected ->
                    viewModel.setGender(genderOptions[selected])
                }
                .show()
        }

        viewModel.showLoader.observe(viewLifecycleOwner) { show ->
            binding.loader.isVisible = show

            // As on the email screen, the keyboard is hidden on every loader emission, shown or
            // hidden.
            keyboard.hide()
        }

        viewModel.gender.observe(viewLifecycleOwner) { gender ->
            binding.gender.editText.setText(gender?.let { getString(it.label) })
        }

        viewModel.showSuccessNotification.observe(viewLifecycleOwner) { show ->
            if (show) {
                // Only a true value closes the screen; false emissions are ignored.
                findNavController().popBackStack()
            }
        }

        viewModel.showSaveNotification.observeSafely(viewLifecycleOwner) {
            // Re-applies the current gender's label after a save. If the gender is null, the field
            // is left unchanged.
            viewModel.gender.value?.let { gender ->
                binding.gender.editText.setText(getString(gender.label))
            }
        }

        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            profile?.gender?.let { viewModel.setGender(it) }
        }
    }

    companion object {
        /** The delegated properties' table, as the compiled click handlers read it (unused by them). */
        @JvmField
        val bindingProperties = arrayOf<kotlin.reflect.KProperty<Any>>()
    }
}
