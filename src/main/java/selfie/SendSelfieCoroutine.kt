package selfie

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import network.dataOrNull
import nu.veldezo.event_core.feature.selfie.SelfieViewModel
import nu.veldezo.event_core.feature.selfie.sendSelfie

/**
 * Uploads the image after setup; the loading flag is passed through as false when unset.
 */
private fun sendSelfie(viewModel: SelfieViewModel, imageData: ByteArray) {
    viewModel.launch {
        viewModel.waitForSetup()
        val result = viewModel.selfieRepository.sendSelfie(
            viewModel.loading.value ?: false,
            imageData,
        )
        if (result.dataOrNull() != null) {
            // A failed upload leaves the result untouched instead of setting false.
            viewModel.resultSource.value = true // a result means the upload succeeded
        }

        // Reached whether or not the upload succeeded.
        viewModel.waitForSave()
    }
}

/** The upload of a read image as a coroutine body, for the saved image's observer. */
class SendSelfieCoroutine(
    private val viewModel: SelfieViewModel,
    private val imageData: ByteArray,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sendSelfie(viewModel, imageData)
}
