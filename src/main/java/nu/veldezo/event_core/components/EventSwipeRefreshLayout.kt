/*
 * Swipe-to-refresh container in the accent color that leaves horizontal drags to its children.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.event2.ThemeColors
import kotlin.math.abs

class EventSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDownX = 0f

    init {
        setColorSchemeColors(ThemeColors.accentColor())
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = abs(event.x - touchDownX)
                // Once the finger has moved sideways past the touch slop from where it went down,
                // the gesture is not intercepted, so a horizontal scroller inside keeps it.
                // Vertical distance is not checked here.
                if (xDiff > touchSlop) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

}
