package bitmaps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws a view into a new bitmap. A view that was never laid out (an overlay built off screen) is
 * first measured at its own size and laid out, so it can be drawn without being attached.
 */
fun View.toBitmap(): Bitmap {
    if (!isLaidOut) {
        // With no limit either way, the view measures at the size its content asks for.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, measuredWidth, measuredHeight)
    }
    // A bitmap needs at least one pixel each way, also for a view that measured empty.
    return Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also {
        // The new bitmap belongs to the caller.
        draw(Canvas(it))
    }
}
