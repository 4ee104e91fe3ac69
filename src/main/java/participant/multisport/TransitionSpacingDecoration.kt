/*
 * Pulls transition rows into their neighbours by giving them negative left and right offsets,
 * while other rows keep zero offsets.
 */
package participant.multisport

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.lechampion.R

/**
 * Negative spacing for [MultiSportStatsAdapter.TYPE_TRANSITION] items renders these items half out of view.
 */
class TransitionSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val spacingSize = view.resources.getDimensionPixelSize(R.dimen.spacing_general) * 2

        if (parent.getChildViewHolder(view) is TransitionViewHolder) {
            view.measure(0, 0)
            // Example: a 100px-wide row with spacingSize 16 gets -(100 - 16) / 2 = -42 on each
            // side, so it takes up only 16px of the line.
            outRect.left = -(view.measuredWidth - spacingSize) / 2
            outRect.right = -(view.measuredWidth - spacingSize) / 2
        }
    }
}
