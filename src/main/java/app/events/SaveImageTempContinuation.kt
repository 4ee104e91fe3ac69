/*
 * Loads an image URL with Coil, writes the bitmap as a JPEG to a new image file and publishes that
 * file's URI, with prepareSave and finishSave called on the view model around the work.
 */
package app.events

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import app.telemetry.ImageFiles
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel
import timber.log.Timber
import java.io.FileOutputStream

suspend fun SelfieActionViewModel.saveImageTemp(context: Context, imageUrl: String) {
    // finishSave still runs when no drawable comes back or when a write error is caught below.
    prepareSave()

    Coil.imageLoader(context).execute(ImageRequest.Builder(context).data(imageUrl).build()).also { result ->
        result.drawable?.toBitmap()?.let {
            try {
                // Save the image to a temporary file
                val imageFile = ImageFiles.createImageFile()
                FileOutputStream(imageFile).also { stream ->
                    it.compress(Bitmap.CompressFormat.JPEG, 98, stream)
                    stream.close()
                }
                val imageUri = ImageFiles.getUriForFile(imageFile)
                // The URI is stored on the view model before it is posted to the main-thread
                // source.
                this.imageUri = imageUri

                // Publish the image uri on the main thread
                withContext(Dispatchers.Main) { _imageUriSource.value = imageUri }
            } catch (e: Exception) {
                // A failure before the URI is assigned is only logged, and imageUri and the source
                // keep their previous values.
                Timber.e(e)
            }
        }
    }

    finishSave()
}
