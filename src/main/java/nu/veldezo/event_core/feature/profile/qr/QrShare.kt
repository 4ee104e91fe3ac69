package nu.veldezo.event_core.feature.profile.qr

import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Shares the bitmap as a PNG file from the cache folder (the FileProvider's "images" path) through
 * the system's share sheet.
 */
fun Fragment.shareImage(bitmap: Bitmap, fileName: String) {
    // The intent and file both use the cache directory of this context, so the fragment must be
    // attached or requireContext throws.
    val context = requireContext()
    // A repeated name overwrites the earlier image.
    val file = File(context.cacheDir, fileName)
    // PNG is lossless, so the quality 100 is ignored.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The authority and the provider's paths must cover this cache file, or getUriForFile throws
    // IllegalArgumentException.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val intent = Intent(Intent.ACTION_SEND)
        .setType("image/png")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, null))
}
