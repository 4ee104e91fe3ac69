package nu.veldezo.event_core.feature.settings.editprofile.dateofbirth

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.observeSafely
import app.extensions.viewBinding
import java.time.LocalDate
import java.util.Calendar
import app.time2.lazyNavController as lazyNavigator
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileDateOfBirthBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.lechampion.R
import app.event2.ThemeColors

/**
 * Lets the user pick a date of birth and save it through the view model shared across the edit
 * profile screens.
 */
@AndroidEntryPoint
class SettingsEditProfileDateOfBirthFragment :
    Hilt_SettingsEditProfileDateOfBirthFragment(R.layout.fragment_settings_edit_profile_date_of_birth),
    DatePickerDialog.OnDateSetListener {

    private val binding by viewBinding(FragmentSettingsEditProfileDateOfBirthBinding::bind)

    // Shared with the other edit profile screens through the editProfile navigation graph
    val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)
    /**
     * Scoped to the activity, so it carries the logged-in profile that seeds the date. A profile
     * without a date of birth clears the field to null. A date string that LocalDate.parse cannot
     * read throws instead.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val navigator by lazyNavigator()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // Setup click listeners
        back.setOnClickListener { navigator.navigateUp() }
        // Sends the whole shared profile edit, not only the date of birth.
        saveButton.setOnClickListener { viewModel.postProfile() }

        // Setup progress indicator
        loader.setIndeterminateTintList(ThemeColors.indicatorTint())

        // Tint the icon of the date of birth field
        dateOfBirth.setIconTint(ThemeColors.primaryColor())

        // Open date picker dialog, starting at the current date of birth or today
        dateOfBirth.setOnClickListener {
            // The picker starts at the current date of birth, or at today when none is set.
            val date = viewModel.profileDateOfBirth.value ?: LocalDate.now()
            DatePickerDialog(
                requireContext(),
                this@SettingsEditProfileDateOfBirthFragment,
                date.year,
                date.monthValue - 1,
                date.dayOfMonth
            ).show()
        }
        // The field never keeps focus, so it acts only as a button that opens the picker and is
        // not typed into.
        dateOfBirth.setOnFocusChangeListener { _, _ -> dateOfBirth.clearFocus() }

        // Observe edits
        viewModel.isEditing.observe(viewLifecycleOwner) { loader.isVisible = it }

        // Observe date of birth
        viewModel.formattedDateOfBirth.observe(viewLifecycleOwner) { text ->
            dateOfBirth.setText(text)
        }
        // Save stays disabled until the view model decides the chosen date can be saved.
        viewModel.isDateOfBirthSaveEnabled.observe(viewLifecycleOwner) { saveButton.isEnabled = it }
        // Leaves this screen once the save result arrives.
        viewModel.postProfileResult.observeSafely(viewLifecycleOwner) { navigator.navigateUp() }

        // Observe profile changes and update date of birth
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { loggedInUser ->
            viewModel.profileDateOfBirth.value =
                loggedInUser?.dateOfBirth
        }
    }

    /**
     * Called by the picker with a zero-based month, so June arrives as 5.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val cal = Calendar.getInstance()
        // Builds a calendar at midnight of the chosen day; its value is not used afterwards.
        cal[year, month, day, 0, 0] = 0

        binding.dateOfBirth.clearFocus()

        // Update view model with selected date; the picker's month is zero-based
        viewModel.profileDateOfBirth.value = LocalDate.of(year, month + 1, day)
    }
}
