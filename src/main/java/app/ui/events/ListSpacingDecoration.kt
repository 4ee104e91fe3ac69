/*
 * Gives each list item except the first a left offset equal to spacing.
 */
package app.ui.events

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Adds spacing before every item except the first. */
class ListSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // getChildAdapterPosition returns -1 for views without a valid adapter position, so this
        // check also skips them; other sides of outRect stay untouched.
        if (position > 0) {
            outRect.left = spacing
        }
    }
}
