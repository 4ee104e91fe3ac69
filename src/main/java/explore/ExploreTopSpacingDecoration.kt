/*
 * RecyclerView decoration that adds small left gaps and half-size top gaps based on each item's
 * adapter position.
 */
package explore

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.feature.explore.ExploreFragment
import nu.veldezo.lechampion.R

class ExploreTopSpacingDecoration(private val receiver: ExploreFragment) : RecyclerView.ItemDecoration()
{
	override fun getItemOffsets(outRect: Rect,
								view: View, parent: RecyclerView,
								state: RecyclerView.State)
	{
		val pixelSize = receiver.resources.getDimensionPixelSize(R.dimen.spacing_general_small)
		val childAdapterPosition = parent.getChildAdapterPosition(view)
		// Positions 0 and 1 get no left gap; from position 2 on, each item gets the full small
		// spacing.
		if (childAdapterPosition != 0 && childAdapterPosition != 1) {
			outRect.left = pixelSize
		}
		// Odd positions get half the spacing on top, rounded down: spacing 9 gives 4 for positions
		// 1, 3 and 5.
		if (childAdapterPosition % 2 == 1) {
			outRect.top = pixelSize / 2
		}
	}
}
