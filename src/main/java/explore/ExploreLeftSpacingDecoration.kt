/*
 * RecyclerView decoration that adds a small left gap before every item except the first, so items
 * are separated.
 */
package explore

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.feature.explore.ExploreFragment
import nu.veldezo.lechampion.R

class ExploreLeftSpacingDecoration(private val receiver: ExploreFragment) : RecyclerView.ItemDecoration()
{
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
	{
		val pixelSize = receiver.resources.getDimensionPixelSize(R.dimen.spacing_general_small)
		// Position 0 keeps a zero left inset, so the list starts flush.
		if (parent.getChildAdapterPosition(view) != 0) {
			outRect.left = pixelSize
		}
	}
}
