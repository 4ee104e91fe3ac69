/*
 * Holds a root ConstraintLayout with a primary and a secondary EventButton as final fields set by
 * the constructor. getRoot returns the layout; since both buttons share a type, swapping the two
 * arguments still compiles.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.event_core.components.EventButton;

public final class TwoButtonBinding implements ViewBinding {
    public final EventButton primaryButton;

    public final EventButton secondaryButton;

    public final ConstraintLayout rootLayout;

    public TwoButtonBinding(ConstraintLayout rootLayout, EventButton primaryButton,
            EventButton secondaryButton) {
      this.rootLayout = rootLayout;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
