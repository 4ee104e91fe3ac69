package explore

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.google.android.material.appbar.AppBarLayout
import nu.veldezo.lechampion.R

/**
 * Gives the app bar a rounded outline whose top corners sit above the view.
 */
class AppBarOutlineProvider(appBar: AppBarLayout) : ViewOutlineProvider()
{
	private val appBar: AppBarLayout = appBar

	override fun getOutline(view: View, outline: Outline): Unit {
		val dimensionPixelSize = appBar.resources
			.getDimensionPixelSize(R.dimen.spacing_general)
		// The rect starts one spacing above the top, so only the bottom corners round inside the
		// view; with spacing 16 it runs from -16 to the view height.
		outline.setRoundRect(
			0,
			0 - dimensionPixelSize,
			view.width,
			view.height,
			dimensionPixelSize.toFloat()
		)
	}
}
