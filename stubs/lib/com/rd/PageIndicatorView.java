// Stand-in for the page indicator library's PageIndicatorView (com.romandanylyk:pageindicatorview,
// not served by Maven Central): a row of dots, one per page, the selected one in its own colour.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x66FFFFFF;

    public PageIndicatorView(Context context) {
        super(context);
    }

    /**
     * XML attributes are ignored here; the library reads its piv_ attributes, such as piv_count.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    /** The selected dot's colour (the tracking map's name for setSelectedColor). */
    public void setSelectedDotColor(int color) {
        setSelectedColor(color);
    }

    public int getSelectedDotColor() {
        return selectedColor;
    }

    /** Follows a ViewPager2: one dot per page of its adapter, the current page selected. */
    public void attachToViewPager2(androidx.viewpager2.widget.ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = pager.getAdapter();
                setCount(adapter == null ? 0 : adapter.getItemCount());
                setSelection(position);
            }
        });
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float step = radius * 3;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(start + step * i, radius, radius, paint);
        }
    }
}
