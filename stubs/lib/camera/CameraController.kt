// Stand-in for the camera library's controller (the library is not served by any registry and no
// camera runs here): it keeps the lens and the started state, and a capture of the started camera
// delivers a photo of one solid colour at the size that the configuration picks.
package camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.view.CameraView
import java.io.File

/** A photo as the camera saved it: the file and the rotation it was taken at (degrees). */
class PhotoData(val file: File, val rotation: Int)

/** The result of a capture: the saved photo and the lens it was taken with. */
class CaptureResult(val photo: PhotoData, val mode: ProcessingMode)

class CameraController(
    private val context: Context,
    private val view: CameraView,
    private var lensPosition: (Iterable<ProcessedItem>) -> ProcessedItem,
    private val scaleType: ScaleType,
    private var configuration: CacheConfig,
) {
    var isStarted = false
        private set

    fun start() {
        isStarted = true
    }

    fun stop() {
        isStarted = false
    }

    /** Switches to another lens and configuration. */
    fun switchTo(lensPosition: (Iterable<ProcessedItem>) -> ProcessedItem, configuration: CacheConfig) {
        this.lensPosition = lensPosition
        this.configuration = configuration
    }

    /** Switches between the front and the back lens. */
    fun flipCamera() {
        val current = lensPosition(ProcessedItem.values().asIterable())
        val other = if (current == ProcessedItem.Default) ProcessedItem.Alternate else ProcessedItem.Default
        lensPosition = { other }
    }

    /** The photo sizes that this camera offers. */
    private val pictureSizes = listOf(Resolution(640, 480), Resolution(1280, 960), Resolution(1600, 1200))

    /**
     * Takes a photo: a JPEG file of one grey at the size that the configuration picks, taken upright with the
     * current lens; a camera that is not started gives null.
     */
    fun takePicture(onResult: (CaptureResult?) -> Unit) {
        if (!isStarted) return onResult(null)
        val size = configuration.itemSelector?.invoke(pictureSizes) ?: pictureSizes.first()
        val file = File.createTempFile("photo", ".jpg", context.cacheDir)
        val photo = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val front = lensPosition(ProcessedItem.values().asIterable()) == ProcessedItem.Alternate
        onResult(CaptureResult(PhotoData(file, 0), if (front) ProcessingMode.AlternateMode else ProcessingMode.DefaultMode))
    }
}
