/*
 * Turns a captured photo file into the selfie bitmap that the view model shows. It waits for
 * setup, decodes and rotates the file, mirrors it in alternate mode, then stacks the overlay image
 * and an optional participant view on top. It then posts the result, tracks an analytics event and
 * finally waits for saving. Only the overlay fetch is moved to the IO dispatcher, and every other
 * step runs on the caller's dispatcher.
 */
package selfie

import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import camera.PhotoData
import app.event2.ThemeColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import nu.veldezo.event_core.data.model.SelfieOverlay
import nu.veldezo.event_core.feature.selfie.SelfieViewModel
import camera.ProcessingMode
import android.graphics.BitmapFactory
import bitmaps.toBitmap

internal suspend fun processPhoto(
    viewModel: SelfieViewModel,
    mode: ProcessingMode,
    photoData: PhotoData,
    context: Context,
    overlay: SelfieOverlay?
) {
    viewModel.waitForSetup()
    var bitmap = BitmapFactory.decodeFile(photoData.file.path)

    val matrix = Matrix().apply {
        // Negating the stored rotation undoes it: a rotation of 90 becomes a -90 degree turn, and
        // filter true smooths the resampled pixels.
        postRotate(-photoData.rotation.toFloat())
    }

    // Rotate and mirror
    var processedBitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    when (mode) {
        is ProcessingMode.AlternateMode -> processedBitmap = Matrix().apply {
            // A scale of -1 on x mirrors the already rotated bitmap left to right.
            preScale(-1f, 1f)
        }.let {
            Bitmap.createBitmap(
                processedBitmap,
                0,
                0,
                processedBitmap.width,
                processedBitmap.height,
                it,
                true
            )
        }
        is ProcessingMode.DefaultMode -> Unit
    }

    // Create image stack

    /**
     * Fetch the overlay image on the IO dispatcher
     */
    val overlayImage = withContext(Dispatchers.IO) {
        overlay?.imageUrl?.loadOverlayFromUrl(context)
    }

    /**
     * Create an overlay view with the participant data
     */
    val overlayView = context.let {
        // The participant view is drawn only for dynamic overlays and only once the participant
        // has a finish time, otherwise it stays null.
        if (overlay?.dynamic == true) viewModel.participant.value
            ?.takeIf { it.finishTime != null }
            ?.let { participant ->
                ThemeColors.customization().getOverlayView(context, participant).toBitmap()
            }
        else null
    }

    // Combine the bitmap and overlays
    processedBitmap = processedBitmap.stack(overlayImage).stack(overlayView)

    /**
     * Post the final bitmap result
     */
    viewModel.imageBitmapSource.value = processedBitmap

    // Analytics
    viewModel.userSession?.tracker?.track(
        AnalyticsEvent(
            "selfie_made_photo",
            EventParams.SelfieOverlayParams(overlay?.name ?: "")
        )
    )

    Logger.log("SELFIE | Processing done. Saving started.")

    viewModel.waitForSave()
}
