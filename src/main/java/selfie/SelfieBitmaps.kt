package selfie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import nu.veldezo.event_core.data.model.SelfieOverlay

/**
 * Draws [overlay] over this bitmap, stretched to its size, and gives the new bitmap; a null
 * overlay leaves the bitmap as it is.
 */
internal fun Bitmap.stack(overlay: Bitmap?): Bitmap {
    if (overlay == null) return this
    // The drawing goes onto a mutable ARGB_8888 copy, so the receiver bitmap is left untouched.
    val result = copy(Bitmap.Config.ARGB_8888, true)
    // A null source rect takes the whole overlay and scales it to the bitmap's full size, whatever
    // its aspect ratio.
    Canvas(result).drawBitmap(overlay, null, Rect(0, 0, result.width, result.height), null)
    return result
}

/** Loads the overlay image at this url (see [loadOverlayFromUrl]). */
internal suspend fun String.loadOverlayFromUrl(context: Context): Bitmap? = loadOverlayFromUrl(this, context)

/** Whether the overlay is drawn with the participant's result (its `dynamic` flag). */
internal val SelfieOverlay.isDynamic: Boolean get() = dynamic
