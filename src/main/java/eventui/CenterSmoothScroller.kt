/*
 * Smooth scroller that scrolls until the target item sits in the middle of the RecyclerView.
 */
package eventui

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class CenterSmoothScroller(context: Context, targetPosition: Int) : LinearSmoothScroller(context) {
    init {
        setTargetPosition(targetPosition)
    }

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        // Snap preference is ignored. For a view spanning 100..300 in a box spanning 0..1000, the
        // result is 500 - 200 = 300.
        val viewMid = viewStart + (viewEnd - viewStart) / 2
        val boxMid = boxStart + (boxEnd - boxStart) / 2
        return boxMid - viewMid
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // 50 milliseconds per inch
        return (25f / displayMetrics.densityDpi) * 2
    }
}
