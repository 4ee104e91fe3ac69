/*
 * Paints a bubble in one color with a shadow over it. The mask is painted first, then the color is
 * blended in so that only the mask's pixels take it, and then the shadow is drawn on top. Both
 * inner drawables get the same bounds so that they line up. Padding is taken from the mask.
 * Setting alpha or a color filter is refused.
 */
package app.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import nu.veldezo.lechampion.R;

public final class BubbleDrawable extends Drawable {
    /**
     * The default -1 is 0xFFFFFFFF as an ARGB int, which is opaque white. The tint is read on
     * every draw, so changing it takes effect the next time the bubble is drawn.
     */
    public int color = -1;
    public final Drawable maskDrawable;
    public final Drawable shadowDrawable;

    public BubbleDrawable(Context context) {
        this.maskDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.amu_bubble_mask);
        this.shadowDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.amu_bubble_shadow);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.maskDrawable.draw(canvas);
        // SRC_IN keeps the canvas's existing alpha and swaps in this color. The mask must
        // therefore be drawn before this step: if it were not, nothing would be opaque enough to
        // take the tint.
        canvas.drawColor(this.color, PorterDuff.Mode.SRC_IN);
        // The shadow is drawn last so that the tint does not recolor it.
        this.shadowDrawable.draw(canvas);
    }

    @Override
    public final int getOpacity() {
        // Translucent, since the bubble shape leaves transparent areas.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean getPadding(Rect rect) {
        return this.maskDrawable.getPadding(rect);
    }

    @Override
    public final void setAlpha(int alpha) {
        // This drawable does not support alpha, so every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        // The mask and the shadow must share one set of bounds, because the tint relies on them
        // overlapping exactly.
        this.maskDrawable.setBounds(left, top, right, bottom);
        this.shadowDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public final void setBounds(Rect rect) {
        this.maskDrawable.setBounds(rect);
        this.shadowDrawable.setBounds(rect);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }
}
