/*
 * Measures a view with the given sizes and measure-spec modes, logging its measured size before
 * and after; three wrappers fix the mode pairs.
 */
package app.view;

import android.view.View;

public final class MeasureHelper {
    // Modes: Integer.MIN_VALUE is AT_MOST, 1073741824 is EXACTLY; gone views (8) are measured as 0x0.
    public static void measure(final View view, int width, int height, final int widthMode, final int heightMode) {
        // Logs the size from the view's previous measure pass before remeasuring.
        android.util.Log.d("MeasureHelper", "\tdesired (w,h): " + view.getMeasuredWidth() + ", " + view.getMeasuredHeight());
        if (view.getVisibility() == 8) {
            width = 0;
            height = 0;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(height, heightMode));
        android.util.Log.d("MeasureHelper", "\tactual (w,h): " + view.getMeasuredWidth() + ", " + view.getMeasuredHeight());
    }

    public static void measureAtMost(final View view, final int width, final int height) {
        measure(view, width, height, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * e.g. (300, 200) lets the width be at most 300 while the height is exactly 200.
     */
    public static void measureAtMostWidthExactHeight(final View view, final int width, final int height) {
        measure(view, width, height, Integer.MIN_VALUE, 1073741824);
    }

    /**
     * Mirror of the previous helper: width exact, height at most.
     */
    public static void measureExactWidthAtMostHeight(final View view, final int width, final int height) {
        measure(view, width, height, 1073741824, Integer.MIN_VALUE);
    }
}
