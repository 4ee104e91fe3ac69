/*
 * Gives typed access to the views of six related filter layouts through one class, with variant
 * set by whichever constructor is called. Fields are declared as View or ViewGroup, and the view
 * that acts as root depends on variant: container for variants 0 to 4 and leadingView for variant
 * 5. getRoot dispatches on variant to the matching cast, using getLinearRoot and getConstraintRoot
 * for most cases.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nu.veldezo.event_core.components.FilterButton;
import androidx.viewbinding.ViewBinding;

public final class FilterBinding implements ViewBinding {
    // Which layout this binding was created for; decides which view is the root.
    public final int variant;
    public final View leadingView;
    public final ViewGroup container;
    public final View dividerView;
    public final TextView titleView;
    public final View trailingView;

    /**
     * Variant 5: leadingView is the ConstraintLayout root, and container is a CardView inside it.
     */
    public FilterBinding(ConstraintLayout leadingView, CardView container, ImageView dividerView, TextView titleView, View trailingView) {
        this.variant = 5;
        this.leadingView = leadingView;
        this.container = container;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.trailingView = trailingView;
    }

    /**
     * Valid only for variants 1 and 2, whose container is a LinearLayout; any other variant throws
     * ClassCastException.
     */
    public final LinearLayout getLinearRoot() {
        return (LinearLayout) this.container;
    }

    /**
     * Call only for variants 3, 4 and 5: 3 and 4 cast container, and 5 casts leadingView. For
     * variants 0 to 2 the default branch would cast a CardView, FilterButton or Space and throw
     * ClassCastException.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (this.variant) {
            case 3:
                return (ConstraintLayout) this.container;
            case 4:
                return (ConstraintLayout) this.container;
            default:
                return (ConstraintLayout) this.leadingView;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (CardView) this.container;
            case 1:
                return this.getLinearRoot();
            case 2:
                return this.getLinearRoot();
            case 3:
                return this.getConstraintRoot();
            case 4:
                return this.getConstraintRoot();
            default:
                return this.getConstraintRoot();
        }
    }

    /**
     * Variant 3: container is the ConstraintLayout root, and the other slots are loosely typed.
     */
    public FilterBinding(ConstraintLayout container, View leadingView, View dividerView, TextView titleView, TextView trailingView) {
        this.variant = 3;
        this.container = container;
        this.leadingView = leadingView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.trailingView = trailingView;
    }

    /**
     * Variant 2: three Space views fill the leading, trailing and divider slots.
     */
    public FilterBinding(LinearLayout container, TextView titleView, Space leadingView, Space trailingView, Space dividerView) {
        this.variant = 2;
        this.container = container;
        this.titleView = titleView;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
        this.dividerView = dividerView;
    }

    /**
     * Variant 0: container and leadingView are both CardViews, and getRoot returns container.
     */
    public FilterBinding(CardView container, TextView titleView, ImageView dividerView, CardView leadingView, TextView trailingView) {
        this.variant = 0;
        this.container = container;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }

    /**
     * Variant 4: a second ConstraintLayout goes into leadingView.
     */
    public FilterBinding(ConstraintLayout container, ImageView dividerView, ConstraintLayout leadingView, View trailingView, TextView titleView) {
        this.variant = 4;
        this.container = container;
        this.dividerView = dividerView;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
        this.titleView = titleView;
    }

    /**
     * Variant 1: leadingView holds a FilterButton and trailingView holds a nested LinearLayout.
     */
    public FilterBinding(LinearLayout container, FilterButton leadingView, ImageView dividerView, LinearLayout trailingView, TextView titleView) {
        this.variant = 1;
        this.container = container;
        this.leadingView = leadingView;
        this.dividerView = dividerView;
        this.trailingView = trailingView;
        this.titleView = titleView;
    }
}
