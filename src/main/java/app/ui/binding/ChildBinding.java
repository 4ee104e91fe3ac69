/*
 * Wraps the root and three child views of one of several row layouts behind ViewBinding, storing
 * the root as a plain View. The caller supplies variant, and getRoot casts root to the type that
 * variant implies before returning it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ChildBinding implements ViewBinding {
    // Which layout this binding was created for; decides the type of the root view.
    public final int variant;
    public final View root;
    public final View leadingView;
    public final View titleView;
    public final View trailingView;

    public ChildBinding(View root, View leadingView, View titleView, View trailingView, int variant) {
        this.variant = variant;
        this.root = root;
        this.leadingView = leadingView;
        this.titleView = titleView;
        this.trailingView = trailingView;
    }

    public final LinearLayout getLinearRoot() {
        return (LinearLayout) this.root;
    }

    @Override
    public final View getRoot() {
        // Variant 0 expects a CardView, 1 and 3 a LinearLayout, and 2 and 4 a ConstraintLayout,
        // while any other value returns root uncast. A root whose type does not match its variant
        // makes the cast throw ClassCastException.
        switch (this.variant) {
            case 0:
                return (CardView) this.root;
            case 1:
                return this.getLinearRoot();
            case 2:
                return this.getConstraintRoot();
            case 3:
                return this.getLinearRoot();
            case 4:
                return this.getConstraintRoot();
            default:
                return this.root;
        }
    }

    public final ConstraintLayout getConstraintRoot() {
        return (ConstraintLayout) this.root;
    }

    /**
     * Java picks this constructor when the first two arguments are statically a ViewGroup and a
     * TextView; titleView comes second here but third in the other constructor.
     */
    public ChildBinding(ViewGroup root, TextView titleView, View leadingView, View trailingView, int variant) {
        this.variant = variant;
        this.root = root;
        this.titleView = titleView;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }
}
