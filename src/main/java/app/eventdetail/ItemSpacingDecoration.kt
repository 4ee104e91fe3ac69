/*
 * Adds small top spacing above every RecyclerView item except the first, so there is no gap above
 * the list.
 */
package app.eventdetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import nu.veldezo.lechampion.R

class ItemSpacingDecoration(val fragment: EventDetailBottomSheetFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Position 0, and -1 for a view with no adapter position, get no offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = fragment.resources.getDimensionPixelSize(R.dimen.spacing_general_small)
        }
    }
}
