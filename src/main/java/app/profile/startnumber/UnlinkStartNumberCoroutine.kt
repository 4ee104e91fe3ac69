/*
 * Unlinks the profile's start number through the repository, then refreshes the view model's
 * state. The work is offered both as a plain suspend function and as a coroutine-body object that
 * delegates to it.
 */
package app.profile.startnumber

import app.extensions.apiCall
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.extensions.unwrap
import app.repository.UnlinkStartNumber
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel

suspend fun unlinkStartNumber(model: ProfileStartNumberViewModel) {
    model.loadProfile()
    val profile = apiCall { UnlinkStartNumber(model.profileRepository).execute() }.unwrap
    // State is reset only when the unwrapped result is non-null, while refreshState below runs
    // either way.
    if (profile != null) {
        ProfileStartNumberViewModel.resetState(model)
    }

    model.refreshState()
}

/** [unlinkStartNumber] as a coroutine body, for the unlink dialog's yes button. */
class UnlinkStartNumberCoroutine(
    private val model: ProfileStartNumberViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = unlinkStartNumber(model)
}
