/*
 * Deferred call that hands a stored camera exception to the handler's callback when run.
 */
package app.camera.errors

import io.fotoapparat.exception.camera.CameraException

internal class CameraErrorTask(
    private val errorHandler: MainThreadErrorHandler,
    private val cameraException: CameraException
) : () -> Unit {
    override fun invoke() {
        errorHandler.callback(cameraException)
    }
}
