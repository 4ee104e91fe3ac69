/*
 * Lets the user edit the profile's first and last name. Each change in either field is pushed into
 * the edit-profile view model, which is shared across the editProfile graph. That view model
 * reports loading, form validity, per-field errors and save success back through observers bound
 * to the view's lifecycle. The fields are filled from the activity-scoped main view model's
 * profile, and a successful save or the back button moves up the navigation stack. All listeners
 * and observers are set up in onViewCreated, so they live only as long as the fragment's view.
 */
package nu.veldezo.event_core.feature.settings.editprofile.name

import kotlin.reflect.KProperty
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.extensions.addTextChangedWatcher
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.time2.lazyNavController
import app.event2.ThemeColors
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileNameBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class SettingsEditProfileNameFragment : Hilt_SettingsEditProfileNameFragment(R.layout.fragment_settings_edit_profile_name) {

    val binding by viewBinding(FragmentSettingsEditProfileNameBinding::bind)

    // Shared with the other edit-profile screens through the editProfile navigation graph
    val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)
    /**
     * Activity-scoped, so the profile it holds is the one shared with the rest of the activity
     * rather than with the editProfile graph.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val navController by lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navController.navigateUp() }

        binding.firstName.editText.addTextChangedWatcher {
            viewModel.setFirstName(binding.firstName.editText.text.toString())
        }

        binding.lastName.editText.addTextChangedWatcher {
            viewModel.setLastName(binding.lastName.editText.text.toString())
        }

        binding.saveButton.setOnClickListener {
            viewModel.saveProfile()
        }

        binding.loader.indeterminateTintList = ThemeColors.tintList()

        // While loading, the loader shows and the save button is hidden. isInvisible keeps both in
        // the layout, so the screen does not shift.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loader.isInvisible = !it
            binding.saveButton.isInvisible = it
        }

        // Save can be tapped only while the view model reports the name form as valid.
        viewModel.form.observe(viewLifecycleOwner) {
            binding.saveButton.isEnabled = it.isValid
        }

        // Each field gets its own message, resolved against the current context. A field without
        // an error is passed null.
        viewModel.nameFormError.observe(viewLifecycleOwner) { error ->
            binding.firstName.setError(error.firstName?.asString(requireContext()))
            binding.lastName.setError(error.lastName?.asString(requireContext()))
        }

        viewModel.saveSuccess.observeSafely(viewLifecycleOwner) {
            navController.navigateUp()
        }

        // Every profile emission overwrites both fields. A null profile or null name gives empty
        // text.
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) {
            binding.firstName.editText.setText(it?.firstName.orEmpty())
            binding.lastName.editText.setText(it?.lastName.orEmpty())
        }
    }

    /**
     * Only binding and viewModel are listed; the private mainViewModel and navController delegates
     * are left out.
     */
    companion object {
        /** The fragment's delegated properties, as its Java listeners read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = arrayOf(
            SettingsEditProfileNameFragment::binding,
            SettingsEditProfileNameFragment::viewModel,
        )
    }
}
