/*
 * Wraps a view with a flag and an int and reports the height its content needs, which
 * ViewHeightComparator sorts by.
 */
package app.view;

import android.view.View;
import android.widget.ScrollView;

public final class ViewEntry {
    public int value;
    public View view;
    public boolean flag;

    public ViewEntry(final View view, final boolean flag) {
        this.view = view;
        this.flag = flag;
    }

    public final int getContentHeight() {
        if (this.view.getVisibility() == 8) {
            return 0;
        }
        final View view = this.view;
        if (view instanceof ScrollView) {
            final ScrollView scrollView = (ScrollView)view;
            // A ScrollView's content height is its first child's measured height plus vertical
            // padding; the ScrollView must have a child.
            return scrollView.getPaddingTop() + scrollView.getPaddingBottom() + scrollView.getChildAt(0).getMeasuredHeight();
        }

        return view.getMeasuredHeight();
    }
}
