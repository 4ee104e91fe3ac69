package app.timeline

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.lechampion.R

/** An [RecyclerView.ItemDecoration] to add spacing between the items of a [RecyclerView]. */
class SpacingItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Starts from the default offsets and only overrides the top.
        super.getItemOffsets(outRect, view, parent, state)

        // No spacing for the item at the start of the list or an item without a position
        if (parent.getChildAdapterPosition(view) > 0) {
            // Spacing is added above each item rather than below, so the last item gets no
            // trailing gap.
            outRect.top = recyclerView.resources.getDimensionPixelSize(R.dimen.spacing_general)
        }
    }
}
