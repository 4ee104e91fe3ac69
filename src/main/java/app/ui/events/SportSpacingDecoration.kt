/*
 * Gives each sport item except the first a left offset of spacing, with the same rule as
 * GridSpacingDecoration and ListSpacingDecoration.
 */
package app.ui.events

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Adds spacing before every item except the first. */
class SportSpacingDecoration(
    val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)

        // With spacing 12, position 0 gets no offset, every later position gets 12 on the left,
        // and views with no adapter position (-1) get none.
        if (position > 0) {
            outRect.left = spacing
        }
    }
}
