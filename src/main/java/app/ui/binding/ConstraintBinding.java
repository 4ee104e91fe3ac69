package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import u1.a_2;

public final class ConstraintBinding implements a_2 {
    // Which layout this binding was created for.
    public final int variant;
    public final ConstraintLayout root;
    public final TextView titleView;
    public final ImageView icon;
    public final TextView subtitleView;

    public ConstraintBinding(ConstraintLayout root, TextView titleView, ImageView icon, TextView subtitleView) {
        this.variant = 0;
        this.root = root;
        this.titleView = titleView;
        this.icon = icon;
        this.subtitleView = subtitleView;
    }

    public ConstraintBinding(ConstraintLayout root, ImageView icon, TextView titleView, TextView subtitleView) {
        this.variant = 1;
        this.root = root;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public final ConstraintLayout getRoot() {
        return this.root;
    }

    @Override
    public final View b() {
        return this.getRoot();
    }
}
