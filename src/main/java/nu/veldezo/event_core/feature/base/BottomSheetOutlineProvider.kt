package nu.veldezo.event_core.feature.base

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import nu.veldezo.lechampion.R

/**
 * Bottom sheet outline provider
 *
 * The outline reaches below the view by the corner radius, so only the top corners show rounded.
 *
 * @property sheetView the view whose resources supply the corner radius
 */
class BottomSheetOutlineProvider(private val sheetView: View) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // Radius is read on each outline request, so it follows the current resources.
        val cornerRadius = sheetView.resources.getDimensionPixelSize(R.dimen.card_corner_radius)
        val width = view.width
        // Extending the height by the radius pushes the bottom rounded corners out of view.
        // Example: a 400px view with a 16px radius gives a 416px outline.
        val height = view.height + cornerRadius
        outline.setRoundRect(0, 0, width, height, cornerRadius.toFloat())
    }
}
