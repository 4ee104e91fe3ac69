/*
 * Builds a text bubble from an inflated layout whose background is a BubbleDrawable, and turns it
 * into a Bitmap. The container's first child is a RotationLayout that holds the content, and the
 * text view is looked up inside it by id. Content and style should be set before renderToBitmap,
 * which measures, lays out and draws the whole container on each call.
 */
package app.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

import nu.veldezo.lechampion.R;

public final class TextBubble {
    public BubbleDrawable bubbleDrawable;
    public ViewGroup container;
    public RotationLayout rotationLayout;
    public TextView textView;

    public TextBubble(Context context) {
        BubbleDrawable bubbleDrawable = new BubbleDrawable(context);
        this.bubbleDrawable = bubbleDrawable;
        // The view is inflated with a null root, so it has no parent, and the root's layout params
        // from the XML are not applied.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.amu_text_bubble, null);
        this.container = viewGroup;
        // This assumes the layout's first child is a RotationLayout; any other view type makes the
        // cast throw ClassCastException.
        RotationLayout rotationLayout = (RotationLayout) viewGroup.getChildAt(0);
        this.rotationLayout = rotationLayout;
        this.textView = (TextView) rotationLayout.findViewById(R.id.amu_text);
        bubbleDrawable.color = -1;
        setBubbleBackground(bubbleDrawable);
        TextView textView = this.textView;
        // The layout may lack a view with this id, in which case no text style is applied.
        if (textView != null) {
            textView.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Dark);
        }
    }

    /**
     * The container's padding is copied from the drawable's padding so that content stays inside
     * the bubble's body. A null drawable clears both the background and the padding to zero.
     */
    public final void setBubbleBackground(Drawable drawable) {
        this.container.setBackgroundDrawable(drawable);
        if (drawable != null) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            this.container.setPadding(rect.left, rect.top, rect.right, rect.bottom);
            return;
        }
        this.container.setPadding(0, 0, 0, 0);
    }

    public final Bitmap renderToBitmap() {
        // Mode 0 is UNSPECIFIED, so the container measures to its content's natural size and is
        // not limited by any parent.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        this.container.measure(makeMeasureSpec, makeMeasureSpec);
        int measuredWidth = this.container.getMeasuredWidth();
        int measuredHeight = this.container.getMeasuredHeight();
        this.container.layout(0, 0, measuredWidth, measuredHeight);
        // Bitmap.createBitmap throws IllegalArgumentException when a size is zero, so the content
        // must measure to at least 1x1.
        Bitmap createBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        // This clears the bitmap to fully transparent so that areas outside the bubble stay
        // see-through.
        createBitmap.eraseColor(0);
        this.container.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Replaces all children of the rotation layout with the given view. The text view is then
     * looked up again, and it becomes null if the new view has no TextView with that id.
     */
    public final void setContent(View view) {
        this.rotationLayout.removeAllViews();
        this.rotationLayout.addView(view);
        View findViewById = this.rotationLayout.findViewById(R.id.amu_text);
        TextView textView = null;
        if (findViewById instanceof TextView) {
            textView = (TextView) findViewById;
        }
        this.textView = textView;
    }
}
