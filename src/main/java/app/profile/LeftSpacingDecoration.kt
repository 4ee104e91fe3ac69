/*
 * Item decoration that adds a fixed left offset, in pixels, to every item except the first. An
 * unknown position of -1 gets none too.
 */
package app.profile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LeftSpacingDecoration(
    val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (position > 0) {
            outRect.left = spacing
        }
    }

}
