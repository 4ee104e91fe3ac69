/*
 * Sets a left offset on every item of a RecyclerView except adapter position 0, with the same rule
 * as the list and sport decorations.
 */
package app.ui.events

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Adds spacing before every item except the first. */
class GridSpacingDecoration(
    val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // This returns -1 (NO_POSITION) for views without a valid adapter position, so they get no
        // spacing either.
        val position = parent.getChildAdapterPosition(view)

        // With spacing 8, the item at position 0 gets 0 on the left and the items at positions 1
        // and 2 get 8 each.
        if (position > 0) {
            outRect.left = spacing
        }
    }
}
