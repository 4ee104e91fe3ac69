/*
 * Pairs a ProgressBar with two FrameLayouts: container, which getRoot returns as the layout's
 * root, and overlay, a separate frame kept alongside the bar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
    public final FrameLayout container;
    public final ProgressBar progressBar;
    public final FrameLayout overlay;

    public ProgressBinding(FrameLayout container, ProgressBar progressBar, FrameLayout overlay) {
        this.container = container;
        this.progressBar = progressBar;
        this.overlay = overlay;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }
}
