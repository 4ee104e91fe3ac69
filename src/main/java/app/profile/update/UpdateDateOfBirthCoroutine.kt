/*
 * Reloads the profile, then sends the date of birth under "date_of_birth", setting updateSuccess
 * only when unwrap yields a non-null result.
 */
package app.profile.update

import app.extensions.unwrap
import java.time.format.DateTimeFormatter
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

class UpdateDateOfBirthCoroutine(private val viewModel: SettingsEditProfileViewModel) {

    suspend operator fun invoke() {
        viewModel.loadProfile()
        // Formatted as year-month-day, for example 1990-03-07; a null date throws.
        val dob = viewModel.dateOfBirth.value!!.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        viewModel.profileRepository.updateProfile(mapOf("date_of_birth" to dob)).unwrap()?.let {
            viewModel.updateSuccess.set(true)
        }
        viewModel.onProfileUpdated()
    }
}
