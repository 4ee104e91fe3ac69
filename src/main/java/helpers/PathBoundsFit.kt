package helpers

import android.view.View
import app.extensions.dpToPx
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.jvm.internal.Lambda
import maps.MapCameraController

/**
 * Moves or animates the map camera so that the whole path fits into the view. The laid-out
 * size is used when both dimensions are known, otherwise the fallback size.
 */
class PathBoundsFit(
    private val map: MapCameraController?,
    private val path: List<LatLng>,
    private val padding: Int,
    private val animate: Boolean,
    private val fallbackWidth: Int,
    private val fallbackHeight: Int
) : Lambda<Unit>(3), Function3<View, Int, Int, Unit> {
    override fun invoke(view: View, width: Int, height: Int) {
        // If either dimension is zero or negative, both fallback values are used, so laid-out and
        // fallback sizes are never mixed.
        val w = if (width > 0 && height > 0) width else fallbackWidth
        val h = if (width > 0 && height > 0) height else fallbackHeight
        // An empty path gives null bounds and leaves the camera untouched, because
        // LatLngBounds.Builder.build() throws when no point was included.
        val bounds = if (path.isNotEmpty()) LatLngBounds.Builder().apply {
            path.forEach { include(it) }
        }.build() else null
        if (bounds != null) {
            val update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, w, h, dpToPx(padding))
            // A null map makes the whole fit a no-op.
            if (animate) map?.animateCamera(update) else map?.moveCamera(update)
        }
    }
}
