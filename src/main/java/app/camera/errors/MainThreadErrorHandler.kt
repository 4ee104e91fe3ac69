/*
 * Delivers camera exceptions to a callback on the main thread: directly when the caller is already
 * there, otherwise by posting a task that calls back later.
 */
package app.camera.errors

import android.os.Looper
import concurrent.MainHandler
import concurrent.TaskRunnable
import io.fotoapparat.exception.camera.CameraException

internal class MainThreadErrorHandler(
    internal val callback: (CameraException) -> Unit
) : (CameraException) -> Unit {

    override fun invoke(cameraException: CameraException) {
        // A thread without a looper has a null myLooper, so it also takes the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback(cameraException)
        } else {
            MainHandler.handler.post(
                TaskRunnable(
                    CameraErrorTask(
                        this,
                        cameraException
                    )
                )
            )
        }
    }
}
