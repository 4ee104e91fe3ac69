package app.profile.update

import app.extensions.unwrap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

class UpdateRoleCoroutine(private val viewModel: SettingsEditProfileViewModel) : suspend (CoroutineScope) -> Unit {

    /** The form the role screen's save listener launches. */
    constructor(viewModel: SettingsEditProfileViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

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
