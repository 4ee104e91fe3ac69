/*
 * Keeps a ConstraintLayout root with a title, an icon and a subtitle for two layouts that share
 * these views, marking which layout in variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding implements ViewBinding {
    // Which layout this binding was created for.
    public final int variant;
    public final ConstraintLayout root;
    public final TextView titleView;
    public final ImageView icon;
    public final TextView subtitleView;

    /**
     * Variant 0: the TextView title comes before the ImageView icon.
     */
    public ConstraintBinding(ConstraintLayout root, TextView titleView, ImageView icon, TextView subtitleView) {
        this.variant = 0;
        this.root = root;
        this.titleView = titleView;
        this.icon = icon;
        this.subtitleView = subtitleView;
    }

    /**
     * Variant 1 swaps the first two view arguments; Java picks the constructor from their static
     * types, and that choice sets variant.
     */
    public ConstraintBinding(ConstraintLayout root, ImageView icon, TextView titleView, TextView subtitleView) {
        this.variant = 1;
        this.root = root;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.root;
    }

}
