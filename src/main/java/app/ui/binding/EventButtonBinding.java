/*
 * Holds the ConstraintLayout root of a layout with two EventButtons, a title, an icon and three
 * labels, so code can reach each view through a field instead of finding it by ID. Every field is
 * final and set once in the constructor, and getRoot returns the root given there.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nu.veldezo.event_core.components.EventButton;
import androidx.viewbinding.ViewBinding;

public final class EventButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EventButton firstButton;
    public final TextView titleView;
    public final ImageView iconView;
    public final EventButton secondButton;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    public EventButtonBinding(ConstraintLayout root, EventButton firstButton, TextView titleView, ImageView iconView, EventButton secondButton, TextView labelOne, TextView labelTwo, TextView labelThree) {
        this.root = root;
        this.firstButton = firstButton;
        this.titleView = titleView;
        this.iconView = iconView;
        this.secondButton = secondButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    /**
     * Returns the ConstraintLayout field typed as View, the return type that ViewBinding declares.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
