/*
 * Holds a NestedScrollView root, a FrameLayout container and a ProgressBar in final fields set by
 * the constructor. getRoot returns the scroll view, so that is what gets attached to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollProgressBinding implements ViewBinding {
    public final FrameLayout container;

    public final ProgressBar progressBar;

    public final NestedScrollView scrollView;

    public ScrollProgressBinding(NestedScrollView scrollView, FrameLayout container,
            ProgressBar progressBar) {
      this.scrollView = scrollView;
      this.container = container;
      this.progressBar = progressBar;
    }

    @Override
    public final View getRoot() {
        return this.scrollView;
    }
}
