/*
 * Adds spacing around sponsor items in a grid, reading the column count from the owning view
 * holder's layout manager each time offsets are computed.
 */
package app.sponsor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val viewHolder: SponsorCategoryViewHolder, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun `getItemOffsets`(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val spanCount = viewHolder.layoutManager.spanCount
        val adapterPosition = with(parent.`getChildViewHolder`(view)) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) layoutPosition else bindingAdapterPosition
        }

        // With several columns, the spacing is split between neighbouring items
        if (spanCount > 1) {
            // With two columns, even positions (left column) get right padding and odd positions
            // get left padding, so each gap between them adds up to the full spacing.
            if (adapterPosition % spanCount == 0) {
                outRect.right = spacing / 2
            } else {
                outRect.left = spacing / 2
            }
        }

        outRect.bottom = spacing
    }
}
