package app.shareresult

import android.graphics.Bitmap
import android.net.Uri
import app.telemetry.ImageFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel
import java.io.FileOutputStream

/**
 * Save the image to a temporary file and pass its URI to the given [function]
 */
internal suspend fun ShareResultViewModel.saveImageTemp(
    imageBitmap: Bitmap,
    function: ((Uri) -> Unit)?,
) {
    // stopLoading runs after the catch, so a failed save still clears the loading state.
    startLoading()

    try {
        val file = ImageFiles.createImageFile()

        // Save bitmap to the temp file
        FileOutputStream(file).run {
            // PNG is lossless, so the quality value of 100 has no effect.
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
            close()
        }

        // Pass the URI to the callback on the main thread
        ImageFiles.getUriForFile(file).run {
            // The callback starts an activity, so it must run on the main thread whatever
            // dispatcher this runs on.
            withContext(Dispatchers.Main) {
                function?.invoke(this@run)
            }
        }
    } catch (e: Exception) {
        timber.log.Timber.e(e)
    }

    stopLoading()
}
