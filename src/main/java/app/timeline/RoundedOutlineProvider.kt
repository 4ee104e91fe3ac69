/*
 * Gives the app bar an outline whose rounding shows only at the bottom.
 */
package app.timeline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.google.android.material.appbar.AppBarLayout
import nu.veldezo.lechampion.R

/** Custom [ViewOutlineProvider] that applies rounded corners to the bottom of the app bar. */
class RoundedOutlineProvider(private val appBarLayout: AppBarLayout) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val appBarHeight = appBarLayout.resources.getDimensionPixelSize(R.dimen.spacing_general)

        // The rectangle starts one radius above the view, so its top corners fall outside it. With
        // a 16 px dimension it spans from -16 to the view height, with 16 px corners.
        outline.setRoundRect(
            0,
            0 - appBarHeight,
            view.width,
            view.height,
            appBarHeight.toFloat(),
        )
    }
}
