/*
 * Spaces the shortcut list so that even positions get a right gap, odd positions a left gap, and
 * every item a bottom gap.
 */
package app.shortcut

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.extensions.dpToPx
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment
import nu.veldezo.lechampion.R

class ShortcutSpacingDecoration(
    private val fragment: ShortcutListFragment
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // Position 4 gives 0 and gets right padding, while position 5 gives 1 and gets left
        // padding. A view without a position reports -1, which matches neither branch.
        when (position % 2) {
            0 -> outRect.right =
                fragment.resources.getDimensionPixelSize(R.dimen.spacing_general_extra_small)

            1 -> outRect.left =
                fragment.resources.getDimensionPixelSize(R.dimen.spacing_general_extra_small)
        }

        outRect.bottom = 8.dpToPx()
    }
}
