package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import u1.a_2;

public final class ProgressBinding implements a_2 {
    public final FrameLayout container;
    public final ProgressBar progressBar;
    public final FrameLayout overlay;

    public ProgressBinding(FrameLayout container, ProgressBar progressBar, FrameLayout overlay) {
        this.container = container;
        this.progressBar = progressBar;
        this.overlay = overlay;
    }

    @Override
    public final View b() {
        return this.container;
    }
}
