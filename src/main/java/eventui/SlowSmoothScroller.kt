package eventui

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.x

class SlowSmoothScroller(context: Context) : x(context) {

    override fun j(): Int {
        // A value of -1 fixes the snap to the start of the target.
        return -1
    }

    override fun h(displayMetrics: DisplayMetrics): Float {
        // At 400 dpi this gives 0.025 per pixel.
        return 10f / displayMetrics.densityDpi
    }
}
