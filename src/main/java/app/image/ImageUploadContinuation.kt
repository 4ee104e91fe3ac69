/*
 * Suspending body that uploads image bytes for the view model's target type and reports success or
 * an error message through its live data. Upload state is bracketed by beginUpload and endUpload.
 * Types other than location and account upload nothing.
 */
package app.image

import kotlinx.coroutines.CoroutineScope
import app.auth2.AuthTokenStore
import nu.veldezo.lechampion.R
import nu.veldezo.sportid.data.model.AuthToken
import nu.veldezo.sportid.image.ImageViewModel
import app.extensions.unwrap

class ImageUploadContinuation(
    private val vm: ImageViewModel,
    private val imageData: ByteArray
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.beginUpload()

        when (vm.type) {
            ImageViewModel.Type.LOCATION -> {
                // A null unwrapped result is treated as a failed upload.
                val location = unwrap(vm.repository.uploadLocationImage(vm.locationId, imageData))
                if (location != null) {
                    vm.uploadSuccess.setValue(true)
                } else {
                    vm.errorMessage.setValue(R.string.upload_image_error_failure)
                }
            }
            ImageViewModel.Type.ACCOUNT -> {
                val response = unwrap(vm.repository.uploadAccountImage(imageData))
                if (response != null) {
                    // For account uploads, a replacement access token may come back in this
                    // response header.
                    val newToken = response.headers()["X-SPORT-ID"]
                    if (newToken != null) {
                        // Store the token from the X-SPORT-ID header, keeping the rest of the saved token
                        val token = AuthTokenStore.authToken
                        // With no saved token, the header value is dropped, since there is no
                        // refresh token to pair it with.
                        if (token != null) {
                            AuthTokenStore.authToken = AuthToken(newToken, token.refreshToken)
                        }
                    }
                    vm.uploadSuccess.setValue(true)
                } else {
                    vm.errorMessage.setValue(R.string.upload_image_error_failure)
                }
            }
            else -> Unit
        }

        // Reached after every branch, including types that uploaded nothing.
        vm.endUpload()
    }
}
