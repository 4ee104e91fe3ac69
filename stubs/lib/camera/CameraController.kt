// Stand-in for the camera library's controller (the library is not served by any registry and no
// camera runs here): it keeps the lens and the started state, and a capture delivers no photo.
package camera

import android.content.Context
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

    /** Takes a photo; with no camera here there is none, so [onResult] gets null. */
    fun takePicture(onResult: (CaptureResult?) -> Unit) {
        onResult(null)
    }
}
