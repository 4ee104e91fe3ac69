/*
 * Holds the views of a layout built around a ConstraintLayout Flow helper: a divider, a title,
 * four icons, two labels and an inner ConstraintLayout container. The caller decides variant,
 * nothing in the class reads it, and getRoot returns root for every variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FlowBinding implements ViewBinding {
    // Which layout this binding was created for.
    public final int variant;
    public final ConstraintLayout root;
    public final View divider;
    public final TextView titleView;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final TextView labelTwo;
    public final ImageView iconFour;
    public final TextView labelThree;
    public final ConstraintLayout container;
    public final Flow flow;

    /**
     * variant comes last and is not derived from the view types, so the caller must pass the value
     * for the layout it inflated. The other arguments must follow the field order exactly.
     */
    public FlowBinding(ConstraintLayout root, View divider, TextView titleView, ImageView iconOne, ImageView iconTwo, ImageView iconThree, TextView labelTwo, ImageView iconFour, TextView labelThree, ConstraintLayout container, Flow flow, int variant) {
        this.variant = variant;
        this.root = root;
        this.divider = divider;
        this.titleView = titleView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.labelTwo = labelTwo;
        this.iconFour = iconFour;
        this.labelThree = labelThree;
        this.container = container;
        this.flow = flow;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.root;
    }

}
