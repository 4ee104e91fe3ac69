/*
 * Uploads avatar bytes for the image setup step: it waits until the profile is ready, runs the
 * upload inside apiCall and unwraps the result, then awaits completion. The class below wraps this
 * call as a suspend function of a coroutine scope, so it can be launched as a coroutine body.
 */
package app.profilesetup

import app.extensions.apiCall
import app.extensions.unwrap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.repository.AvatarUpdate
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel

internal suspend fun ProfileSetupImageViewModel.updateAvatar(avatarBytes: ByteArray) {
    awaitProfileReady()

    apiCall {
        AvatarUpdate(avatarBytes, profileRepository).update()
    }.unwrap()

    awaitCompletion()
}

/** [updateAvatar] as a coroutine body, for the crop result's upload. */
class UpdateAvatarContinuation(
    private val viewModel: ProfileSetupImageViewModel,
    private val avatarBytes: ByteArray,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateAvatar(avatarBytes)
}
