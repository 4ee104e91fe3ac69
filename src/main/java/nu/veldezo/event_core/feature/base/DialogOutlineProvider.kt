/*
 * Gives a view an outline as a rounded rectangle that covers its whole bounds.
 */
package nu.veldezo.event_core.feature.base

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import nu.veldezo.lechampion.R

/** Rounds all corners of a dialog's outline */
class DialogOutlineProvider(private val sheetView: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The radius comes from sheetView's resources, while the bounds come from the view Android
        // passes in.
        val cornerRadius = sheetView.resources.getDimensionPixelSize(R.dimen.card_corner_radius)
        val width = view.width
        // The height is not extended here, so all four corners of the outline are rounded.
        val height = view.height
        outline.setRoundRect(0, 0, width, height, cornerRadius.toFloat())
    }
}
