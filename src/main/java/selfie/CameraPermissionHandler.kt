/*
 * Camera callback that passes a non-null capture result to the fragment's view model with its
 * context and camera; a null result is ignored.
 */
package selfie

import camera.CaptureResult
import nu.veldezo.event_core.feature.selfie.SelfieFragment

class CameraPermissionHandler(
    private val fragment: SelfieFragment,
) : (CaptureResult?) -> Unit {
    override fun invoke(result: CaptureResult?) {
        if (result != null) {
            with(fragment) {
                requireViewModel().processCapture(result, requireContext(), camera)
            }
        }
    }
}
