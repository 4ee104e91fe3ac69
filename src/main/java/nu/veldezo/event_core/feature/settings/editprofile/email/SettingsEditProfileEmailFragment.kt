/*
 * Lets the user edit the profile email. The field is filled from the activity-wide profile, and
 * each edit is checked by the shared edit-profile view model without showing errors. The save
 * button passes the field text to that same view model. Loader state, error resource ids and a
 * save notification come back from the view model as LiveData, and the save notification closes
 * the screen.
 */
package nu.veldezo.event_core.feature.settings.editprofile.email

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.addTextChangedWatcher
import app.extensions.observeSafely
import app.extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileEmailBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import ui.keyboardUtils

// EditProfile email input

@AndroidEntryPoint
class SettingsEditProfileEmailFragment : Hilt_SettingsEditProfileEmailFragment(R.layout.fragment_settings_edit_profile_email) {

    val binding by viewBinding(FragmentSettingsEditProfileEmailBinding::bind)

    // Shared with the other edit profile screens through the editProfile graph
    val viewModel by hiltNavGraphViewModels<SettingsEditProfileViewModel>(R.id.editProfile)
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val keyboard by keyboardUtils(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { findNavController().popBackStack() }

        binding.email.editText.addTextChangedWatcher {
            // This runs on each edit, but the save button reads the field text again when tapped,
            // so what is saved is the field's content at that moment.
            viewModel.validateEmail(email = it, showErrors = false)
        }

        binding.saveButton.setOnClickListener {
            viewModel.saveEmail(email = binding.email.editText.text.toString())
        }

        binding.loader.indeterminateTintList = ThemeColors.textTint()

        viewModel.showLoader.observe(viewLifecycleOwner) { show ->
            binding.loader.isVisible = show

            // The keyboard is hidden on every loader emission, whether the loader is being shown
            // or hidden.
            keyboard.hide()
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            binding.email.setError(if (message > 0) {
                getString(message)
            } else {
                null
            })
        }

        viewModel.showSaveNotification.observeSafely(viewLifecycleOwner) {
            // The notification's value is not read; any emission closes the screen.
            findNavController().popBackStack()
        }

        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            binding.email.editText.setText(profile?.email)
        }
    }
}
