/*
 * Lets the user pick a country for their profile from a dialog and save it through the edit
 * profile view model. A tapped country goes into viewModel.selectedCountry. The field shows
 * profileCountry, and isCountrySaveEnabled gates the save button. Saving calls postProfile, and
 * the screen closes once postProfileResult emits. Whenever the activity's profile data changes, it
 * resets the selection by matching its country code; a null profile or unmatched code, including
 * "xx", gives null. All observers are tied to the view lifecycle.
 */
package nu.veldezo.event_core.feature.settings.editprofile.country

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.country.Countries
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.time2.lazyNavController as lazyNavigator
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileCountryBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.lechampion.R
import app.event2.ThemeColors
import kotlin.reflect.KProperty

@AndroidEntryPoint
class SettingsEditProfileCountryFragment :
    Hilt_SettingsEditProfileCountryFragment(R.layout.fragment_settings_edit_profile_country) {

    val binding by viewBinding(FragmentSettingsEditProfileCountryBinding::bind)

    // Shared with the other edit profile screens through the editProfile navigation graph
    val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)
    private val mainViewModel by activityViewModels<MainViewModel>()
    val navigator by lazyNavigator()

    // "xx" is not a real country and is left out of the choices
    @JvmField
    val countries = Countries.getAll()
        .filterNot { it.code == "xx" }
        .sortedBy { it.name }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // Setup click listeners
        back.setOnClickListener { navigator.navigateUp() }
        // Saving does not navigate by itself; leaving waits for the result observed below.
        saveButton.setOnClickListener { viewModel.postProfile() }

        // Setup progress indicator
        loader.setIndeterminateTintList(ThemeColors.indicatorTint())

        // Tint the icon of the country field
        country.setIconTint(ThemeColors.primaryColor())
        country.setOnClickListener {
            // The dialog items are built from countries in the same order, so the tapped index
            // selects the matching entry; for example, index 0 is the alphabetically first name.
            AlertDialog.Builder(requireContext())
                .setItems(countries.map { it.name }.toTypedArray()) { _, which ->
                    viewModel.selectedCountry.value = countries[which]
                }
                .show()
        }

        // Observe edits
        viewModel.isEditing.observe(viewLifecycleOwner) { loader.isVisible = it }

        // Observe country
        viewModel.profileCountry.observe(viewLifecycleOwner) { selected ->
            country.setText(selected?.name)
        }
        viewModel.isCountrySaveEnabled.observe(viewLifecycleOwner) { saveButton.isEnabled = it }
        // Any emitted post result, whatever its content, navigates up.
        viewModel.postProfileResult.observeSafely(viewLifecycleOwner) { navigator.navigateUp() }

        // Observe profile changes and update country
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            viewModel.selectedCountry.value = countries.firstOrNull { it.code == profile?.country }
        }
    }

    /**
     * Lists only binding and viewModel, so mainViewModel and navigator cannot be reached through
     * this array.
     */
    companion object {
        /** The fragment's delegated properties, as its Java listeners read them. */
        @JvmField
        val bindingProperties: Array<KProperty<Any>> = arrayOf(
            SettingsEditProfileCountryFragment::binding,
            SettingsEditProfileCountryFragment::viewModel,
        )
    }
}
