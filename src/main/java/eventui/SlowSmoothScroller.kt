/*
 * Smooth scroller that aligns the target with the top of the list.
 */
package eventui

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    /**
     * -1 is SNAP_TO_START.
     */
    override fun getVerticalSnapPreference(): Int {
        return -1
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // 10 ms per inch; at 480 dpi this is about 0.021 ms per pixel.
        return 10f / displayMetrics.densityDpi
    }
}
