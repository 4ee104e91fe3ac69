package app.repository

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.io.File
import java.io.FileOutputStream

/**
 * Downloads the selfie at [imageUrl] into a temporary file in the cache and returns a content Uri
 * for sharing it; null when the image cannot be loaded.
 */
suspend fun SelfieRepository.saveImageTemp(context: Context, imageUrl: String): Uri? {
    // A software bitmap, so its pixels can be read for the PNG written below.
    val request = ImageRequest.Builder(context).data(imageUrl).allowHardware(false).build()
    val result = context.imageLoader.execute(request) as? SuccessResult ?: return null
    // A fixed name: each call overwrites the file of the previous share.
    val file = File(context.cacheDir, "selfie_share.png")
    FileOutputStream(file).use { result.drawable.toBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    // The authority must match the manifest's FileProvider entry.
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}
