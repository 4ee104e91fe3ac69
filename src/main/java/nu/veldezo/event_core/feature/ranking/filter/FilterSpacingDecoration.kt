/*
 * Puts a spacing_general gap above every row of the filter list, reading the size from the
 * fragment's resources on each call.
 */
package nu.veldezo.event_core.feature.ranking.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.lechampion.R

class FilterSpacingDecoration(private val fragment: RankingFilterFragment) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the top is changed; the other sides keep what super set.
        outRect.top = fragment.resources.getDimensionPixelSize(R.dimen.spacing_general)
    }
}
