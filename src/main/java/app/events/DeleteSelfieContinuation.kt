/*
 * Deletes a selfie through the view model's repository and only sets the busy flag when the
 * unwrapped result is non-null; a class exposes that call as a suspend lambda that takes a
 * coroutine scope.
 */
package app.events

import app.extensions.unwrap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.repository.deleteSelfie
import nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel

suspend fun SelfieActionViewModel.deleteSelfie(selfieId: Long) {
    selfieRepository.deleteSelfie(selfieId).unwrap()?.also {
        _busySource.value = true
    }
}

/** [deleteSelfie] as a coroutine body, for the remove dialog's yes button. */
class DeleteSelfieContinuation(
    private val viewModel: SelfieActionViewModel,
    private val selfieId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; each invocation deletes the selfie id fixed at construction.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteSelfie(selfieId)
}
