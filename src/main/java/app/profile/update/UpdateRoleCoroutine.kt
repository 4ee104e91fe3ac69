package app.profile.update

import app.extensions.unwrap
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

class UpdateRoleCoroutine(private val viewModel: SettingsEditProfileViewModel) {

    suspend operator fun invoke() {
        viewModel.loadProfile()
        // Unlike the other updates, a null role is allowed here and does not throw.
        val role = viewModel.role.value
        // The role is sent nested under "event_settings"; an unset role is sent as an empty string
        viewModel.profileRepository.updateProfile(mapOf(
            "event_settings" to mapOf("role" to (role ?: ""))
        )).unwrap()?.let {
            // Success is flagged only for a non-null unwrap result; onProfileUpdated runs in every
            // case.
            viewModel.updateSuccess.set(true)
        }

        viewModel.onProfileUpdated()
    }
}
