package selfie

import android.content.Context
import android.graphics.Bitmap
import coil.imageLoader
import coil.request.ImageRequest
import androidx.core.graphics.drawable.toBitmap as drawableToBitmap
import util.DistanceFormatter

/**
 * Loads the overlay image from a url as a 1024x1024 bitmap
 */
internal suspend fun loadOverlayFromUrl(
    url: String?,
    context: Context,
): Bitmap? {
    // Don't load if image url is null or empty
    if (url.isNullOrEmpty()) {
        // Returns null for a null or empty URL, so no request is made.
        return null
    }

    // Load image
    return ImageRequest.Builder(context)
        .data(url)
        .build()
        .let {
            // execute suspends until the load finishes; if it fails there is no drawable and the
            // result is null.
            context.imageLoader.execute(it)
        }
        .drawable
        ?.drawableToBitmap(1024, 1024)
        ?.let { DistanceFormatter.toRoundedBitmap(it) }
}
